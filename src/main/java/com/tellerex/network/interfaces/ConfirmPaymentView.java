package com.tellerex.network.interfaces;

import com.tellerex.network.models_payment.ConfirmResponse;

/**
 * Reports a ConfirmResponse on success, or a failure message string.
 */
public interface ConfirmPaymentView {
    void onConfirmSuccess(ConfirmResponse confirmResponse);
    void onConfirmFailure(String message);
}
