/*
 * Gson reads the JSON key "Product_is_avilable" into a boolean, exposed by a getter, a setter and
 * toString.
 */
package com.tellerex.models;

import com.google.gson.annotations.SerializedName;

public class ProductAvailableResponse {

    /**
     * The annotation value must match the server's key spelling exactly, and a missing key leaves
     * this primitive false.
     */
    @SerializedName("Product_is_avilable")
   private boolean Product_is_avilable;


    public boolean isProduct_is_avilable() {
        return Product_is_avilable;
    }

    public void setProduct_is_avilable(boolean product_is_avilable) {
        this.Product_is_avilable = product_is_avilable;
    }

    @Override
    public String toString() {
        return "ProductAvailableResponse{" +
                "Product_is_avilable=" + Product_is_avilable +
                '}';
    }
}
