/*
 * Callback pair for a user info update, with no data passed on either outcome.
 */
package com.tellerex.network.interfaces;

public interface UpdateUserInfoMvpView {
	void onUpdateModelSuccess();
	void onUpdateModelFailure();
}
