/*
 * Callback contract for user operations: loading a list of users, adding a user, and a phone check
 * that reports either an existing phone or an absent one (each with a UserModel), or a failure.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.UserModel;

import java.util.ArrayList;

public interface UsersResponseMvpView {
	void onLoadUserModelsSuccess(ArrayList<UserModel> users);
	void onLoadUserModelsFailure();

	void onAddUserModelSuccess(UserModel user);
	void onAddUserModelFailure();

	void onUserPhoneAlreadyExists(UserModel user);
	void onUserPhoneNotExists(UserModel user);
	void onUserPhoneCheckFailure();
}
