/*
 * Callback pair for a first-name update: success carries a result string, and failure has no
 * arguments.
 */
package com.tellerex.network.interfaces;

public interface UpdateLoggedUserFirstNameResponseMvpView {
	void onUpdateLoggedUserFirstNameSuccess(String result);
	void onUpdateLoggedUserFirstNameFailed();
}
