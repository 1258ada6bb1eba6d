/*
 * Minimal callback pair, success and failure, neither of which carries data.
 */
package com.tellerex.network.interfaces;

public interface UpdatePasswordView {
	void onSuccess();
	void onFailed();
}
