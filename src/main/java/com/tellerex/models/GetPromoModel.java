package com.tellerex.models;

public class GetPromoModel {

    private String persentage;

    public GetPromoModel() {
    }

    public String getPersentage() {
        return persentage;
    }
}
