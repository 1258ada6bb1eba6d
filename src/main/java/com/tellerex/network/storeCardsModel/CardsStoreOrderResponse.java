/*
 * Order list answer: message is an int rather than text, and data holds CardsStoreOrderModel
 * entries.
 */
package com.tellerex.network.storeCardsModel;

import java.util.ArrayList;

public class CardsStoreOrderResponse {

    private int message;
    private ArrayList<CardsStoreOrderModel> data;

    public CardsStoreOrderResponse() {
    }

    public int getMessage() {
        return message;
    }

    public ArrayList<CardsStoreOrderModel> getData() {
        return data;
    }
}
