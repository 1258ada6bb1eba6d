/*
 * Wraps a list of AddressModel entries under a single data field, returned by its getter.
 */
package com.tellerex.models;

import java.util.ArrayList;

public class AddressModelResponse {

    private ArrayList<AddressModel> data;

    public AddressModelResponse() {
    }

    public ArrayList<AddressModel> getData() {
        return data;
    }
}
