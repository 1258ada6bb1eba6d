/*
 * Holds a response made of an integer message code, a status flag and a list of
 * CardsStoreCompanyModel entries, each read and written through its own getter and setter.
 */
package com.tellerex.network.storeCardsModel;

import java.util.ArrayList;

public class CardsStoreCompaniesResponse {

    private int message ;
    private boolean status;
    /**
     * Stays null until setData is called, so toString then prints data=null and callers of getData
     * must check before iterating.
     */
    private ArrayList<CardsStoreCompanyModel> data;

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

    public ArrayList<CardsStoreCompanyModel> getData() {
        return data;
    }

    public void setData(ArrayList<CardsStoreCompanyModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CardsStoreCompaniesResponse{" +
                "message=" + message +
                ", status=" + status +
                ", data=" + data +
                '}';
    }
}
