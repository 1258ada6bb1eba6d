/*
 * Envelope around a data list of ShopCardModel; getData returns that same list, not a copy.
 */
package com.tellerex.models;

import java.util.ArrayList;

public class ShopCardModelResponse {

    private ArrayList<ShopCardModel> data;

    public ShopCardModelResponse() {
    }

    public ArrayList<ShopCardModel> getData() {
        return data;
    }
}
