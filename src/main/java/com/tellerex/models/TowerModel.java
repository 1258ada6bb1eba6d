/*
 * Site record with a name, the owning company's id and name, a coordinate pair and a country code;
 * only id and country_code can be set.
 */
package com.tellerex.models;

public class TowerModel {

    private String id;
    private String name;
    private String company_id;
    private String company_name;
    /**
     * lan and lon are primitive doubles, so a missing coordinate reads as 0.0 rather than null.
     */
    private double lan;
    private double lon;
    private String country_code;

    public TowerModel() {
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

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public double getLan() {
        return lan;
    }

    public double getLon() {
        return lon;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
