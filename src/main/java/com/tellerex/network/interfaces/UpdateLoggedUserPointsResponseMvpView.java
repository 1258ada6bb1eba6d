/*
 * Callback contract for a points update: success delivers the UserModel, and four separate
 * no-argument outcomes cover failure, not enough points, a missing user and an unavailable user.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.UserModel;

public interface UpdateLoggedUserPointsResponseMvpView {
	void onUpdateLoggedUserPointsSuccess(UserModel user);
	void onUpdateLoggedUserPointsFailed();
	void onUpdateLoggedUserPointsNotEnough();
	void onUserNotExists();
	void onUserNotAvailable();
}
