/*
 * Verify answer with a success flag, a message and an orderid, all read-only; a missing orderid
 * reads as 0.
 */
package com.tellerex.network.storeCardsModel;

public class SadadVerifyResponse {

    private boolean success;
    private String message;
    private long orderid;

    public SadadVerifyResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public long getOrderid() {
        return orderid;
    }
}
