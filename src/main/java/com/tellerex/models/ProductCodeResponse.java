/*
 * Gson maps the JSON "data" object to one ProductCodeModel, which stays null when the key is
 * missing.
 */
package com.tellerex.models;

import com.google.gson.annotations.SerializedName;

public class ProductCodeResponse {

    @SerializedName("data")
    private ProductCodeModel data;

    public ProductCodeModel getData() {
        return data;
    }

    public void setData(ProductCodeModel data) {
        this.data = data;
    }
}
