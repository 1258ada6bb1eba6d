/*
 * Callback contract driven by VerifyCodePresenter: two outcomes for requesting a code, and three
 * for checking it, where Wrong means the server rejected the code.
 */
package com.tellerex.network.interfaces;

public interface VerifyPhoneNumberView {
	void onSendCodeRequestSuccess();
	void onSendCodeRequestFailure();
	void onSendVerifyRequestSuccess();
	void onSendVerifyRequestFailure();
	void onSendVerifyRequestWrong();
}
