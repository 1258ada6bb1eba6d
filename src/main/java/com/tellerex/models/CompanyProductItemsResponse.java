/*
 * Gson maps the JSON "data" array to a list of CompanyProductItem and "TotalSize" to a long, each
 * behind a plain getter and setter.
 */
package com.tellerex.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyProductItemsResponse {

    @SerializedName("data")
    private ArrayList<CompanyProductItem> data;

    /**
     * A missing key leaves this at 0, because it is a primitive long.
     */
    @SerializedName("TotalSize")
    private long TotalSize;

    public ArrayList<CompanyProductItem> getData() {
        return data;
    }

    public void setData(ArrayList<CompanyProductItem> data) {
        this.data = data;
    }

    public long getTotalSize() {
        return TotalSize;
    }

    public void setTotalSize(long totalSize) {
        TotalSize = totalSize;
    }
}
