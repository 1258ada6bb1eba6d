/*
 * Holds a popup's id, int type, url and country_code; id is write-only, type and url are
 * read-only, and country_code is read-write. type is 0 when unset.
 */
package com.tellerex.models;

public class PopupsModel {

    private String id;
    private int type;
    private String url;
    private String country_code;

    public PopupsModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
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
