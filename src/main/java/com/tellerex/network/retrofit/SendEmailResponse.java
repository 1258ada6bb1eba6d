/*
 * Gson model for the send-email reply: SerializedName ties the JSON key isSended to the field,
 * which stays false when the key is absent.
 */
package com.tellerex.network.retrofit;

import com.google.gson.annotations.SerializedName;

public class SendEmailResponse {
    @SerializedName("isSended")
    private boolean isSended;

    public boolean isSended() {
        return isSended;
    }

    public void setSended(boolean sended) {
        this.isSended = sended;
    }
}
