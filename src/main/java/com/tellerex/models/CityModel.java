/*
 * Holds a city's id and name; the id can be set, while name has only a getter.
 */
package com.tellerex.models;

public class CityModel {

    private String id;
    private String name;

    public CityModel() {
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
}
