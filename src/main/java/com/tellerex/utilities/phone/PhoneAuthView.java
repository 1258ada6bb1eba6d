/*
 * Callback pair that a caller implements to be told whether an operation succeeded or failed.
 */
package com.tellerex.utilities.phone;

public interface PhoneAuthView {
    public void onSuccess();
    public void onFailed();
}
