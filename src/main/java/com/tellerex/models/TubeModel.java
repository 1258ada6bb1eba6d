/*
 * Offer with a name, an item price and a delivery price, two contact numbers and a country code;
 * only id and country_code can be set, and id has no getter.
 */
package com.tellerex.models;

public class TubeModel {

    private String id;
    private String name;
    /**
     * Both prices are primitive doubles and read as 0.0 when not supplied.
     */
    private double tube_price;
    private double delivery_price;
    private String mobile_number;
    private String phone_number_;
    private String country_code;

    public TubeModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public double getTube_price() {
        return tube_price;
    }

    public double getDelivery_price() {
        return delivery_price;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getPhone_number_() {
        return phone_number_;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
