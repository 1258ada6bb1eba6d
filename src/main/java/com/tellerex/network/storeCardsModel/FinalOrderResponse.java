/*
 * Holds one status as text, read through getStatus.
 */
package com.tellerex.network.storeCardsModel;

public class FinalOrderResponse {

    private String status;

    public FinalOrderResponse() {
    }

    public String getStatus() {
        return status;
    }
}
