package com.tellerex.network.interfaces;

/**
 * Reports the chosen payment type as a plain int code.
 */
public interface PaymentTypeSelectedView {
    void paymentTypeSelected(int type);
}
