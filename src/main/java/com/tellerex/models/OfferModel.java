/*
 * Holds an offer's id, country_code, name and img_url; id is write-only, country_code is
 * read-write, and name and img_url are only readable.
 */
package com.tellerex.models;

public class OfferModel {

    private String id;
    private String country_code;
    private String name;
    private String img_url;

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

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }
}
