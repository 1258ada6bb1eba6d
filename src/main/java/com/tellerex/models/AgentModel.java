/*
 * Carries an agent's id, name, phone_number_, mobile_number, address and country_code as strings.
 * Only id and country_code have setters; the other four fields can be read but are not assigned by
 * any method here.
 */
package com.tellerex.models;

public class AgentModel {

    private String id;
    private String name;
    private String phone_number_;
    private String mobile_number;
    private String address;
    private String country_code;

    public AgentModel() {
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

    public String getPhone_number_() {
        return phone_number_;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
