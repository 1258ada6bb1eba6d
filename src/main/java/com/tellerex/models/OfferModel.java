package com.tellerex.models;

public class OfferModel {

    private String id;
    private String country_code;

    public OfferModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
