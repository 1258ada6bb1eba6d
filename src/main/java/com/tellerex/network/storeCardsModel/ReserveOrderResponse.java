/*
 * Holds one boolean status, false until filled, read through isStatus.
 */
package com.tellerex.network.storeCardsModel;

public class ReserveOrderResponse {

    private boolean status;

    public ReserveOrderResponse() {
    }

    public boolean isStatus() {
        return status;
    }
}
