/*
 * Callback pair for a password update: success carries a result string, and failure has no
 * arguments.
 */
package com.tellerex.network.interfaces;

public interface UpdateLoggedUserPasswordResponseMvpView {
	void onUpdateLoggedUserPasswordSuccess(String result);
	void onUpdateLoggedUserPasswordFailed();
}
