/*
 * Callback contract for payment verification: success delivers a VerifyResponse, and failure
 * delivers a message string.
 */
package com.tellerex.network.interfaces;

import com.tellerex.network.models_payment.VerifyResponse;

public interface VerifyPaymentView {
    void onVerifySuccess(VerifyResponse response);
    void onVerifyFailure(String message);
}
