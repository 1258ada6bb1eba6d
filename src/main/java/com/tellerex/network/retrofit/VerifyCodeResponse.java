/*
 * Read-only answer of a code check: a boolean status and a msg text.
 */
package com.tellerex.network.retrofit;

public class VerifyCodeResponse {

    private boolean status;
    private String msg;

    public VerifyCodeResponse() {
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
