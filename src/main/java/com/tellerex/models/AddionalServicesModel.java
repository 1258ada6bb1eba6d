/*
 * Holds an id, a name and a country_code as strings; id and name can be read and written, while
 * country_code is only readable.
 */
package com.tellerex.models;

public class AddionalServicesModel {

    private String id;
    private String name;
    private String country_code;

    public AddionalServicesModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry_code() {
        return country_code;
    }
}
