/*
 * Gson maps the JSON "data" array to a list of GetPromoModel, which stays null when the key is
 * missing.
 */
package com.tellerex.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetPromoResponse {

    @SerializedName("data")
    private ArrayList<GetPromoModel> data;

    public ArrayList<GetPromoModel> getData() {
        return data;
    }

    public void setData(ArrayList<GetPromoModel> data) {
        this.data = data;
    }
}
