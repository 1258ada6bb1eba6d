/*
 * Envelope holding data as a list of untyped rows; callers cast each element themselves.
 */
package com.tellerex.models;

import java.util.ArrayList;

public class ShopCardResponse {

    private ArrayList<ArrayList<Object>> data;

    public ShopCardResponse() {
    }

    public ArrayList<ArrayList<Object>> getData() {
        return data;
    }
}
