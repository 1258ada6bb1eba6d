/*
 * Callback pair for a last-name update: success carries a result string, and failure has no
 * arguments.
 */
package com.tellerex.network.interfaces;

public interface UpdateLoggedUserLastNameResponseMvpView {
	void onUpdateLoggedUserLastNameSuccess(String result);
	void onUpdateLoggedUserLastNameFailed();
}
