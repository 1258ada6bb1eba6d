/*
 * Callback contract for sending an email: a success method that receives a SendEmailResponse, and
 * a failure method that receives nothing.
 */
package com.tellerex.network.interfaces;

import com.tellerex.network.retrofit.SendEmailResponse;

public interface SendEmailView {
    void onSendEmailSuccess(SendEmailResponse response);
    void onSendEmailFailure();
}
