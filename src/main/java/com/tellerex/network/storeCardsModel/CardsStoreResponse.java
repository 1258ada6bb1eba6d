/*
 * Holds a response made of an integer message code, a status flag and a list of
 * CardsStoreCardModel entries, each field tied by @SerializedName to the JSON key of the same name
 * for Gson.
 */
package com.tellerex.network.storeCardsModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardsStoreResponse {

    @SerializedName("message")
    private int message ;

    @SerializedName("status")
    private boolean status ;
    /**
     * Left null when the parsed JSON has no data key, so check getData before iterating.
     */
    @SerializedName("data")
    private ArrayList<CardsStoreCardModel> data;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ArrayList<CardsStoreCardModel> getData() {
        return data;
    }

    public void setData(ArrayList<CardsStoreCardModel> data) {
        this.data = data;
    }
}
