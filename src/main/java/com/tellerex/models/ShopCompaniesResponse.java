/*
 * Gson maps the JSON "data" array to a list of ShopCompanyModel, which stays null when the key is
 * missing.
 */
package com.tellerex.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopCompaniesResponse {

    @SerializedName("data")
    private ArrayList<ShopCompanyModel> data;

    public ArrayList<ShopCompanyModel> getData() {
        return data;
    }

    public void setData(ArrayList<ShopCompanyModel> data) {
        this.data = data;
    }
}
