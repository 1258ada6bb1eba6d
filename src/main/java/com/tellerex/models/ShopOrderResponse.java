/*
 * Envelope holding data as untyped Object rows, the same shape as ShopCardResponse.
 */
package com.tellerex.models;

import java.util.ArrayList;

public class ShopOrderResponse {

    private ArrayList<ArrayList<Object>> data;

    public ShopOrderResponse() {
    }

    public ArrayList<ArrayList<Object>> getData() {
        return data;
    }
}
