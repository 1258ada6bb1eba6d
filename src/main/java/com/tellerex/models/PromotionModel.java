/*
 * Holds a promotion's id, url and country_code; id is write-only, url is read-only and
 * country_code can be both read and set.
 */
package com.tellerex.models;

public class PromotionModel {

    private String id;
    private String url;
    private String country_code;

    public PromotionModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
