/*
 * Request body with a single clientid, set through its setter.
 */
package com.tellerex.network.storeCardsModel;

public class CardsStoreOrdersInput {

    private String clientid;

    public CardsStoreOrdersInput() {
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    /**
     * Prints the clientid in quotes, which makes the request readable in logs.
     */
    @Override
    public String toString() {
        return "CardsStoreOrdersInput{" +
                "clientid='" + clientid + '\'' +
                '}';
    }
}
