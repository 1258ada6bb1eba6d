package com.tellerex.network.interfaces;

/**
 * Three payment outcomes: success, failure with a message, and cancellation as a case of its own.
 */
public interface PaymentView {
    void onPaymentSuccess();
    void onPaymentFailure(String message);
    void onPaymentCancelled();
}
