/*
 * Groups a record of string fields with two float coordinates and a Date: type and category
 * strings, a company and a suggested company by id and name, a company_rate, a user id and name, a
 * user-entered name, phone, email and city, lat and lon, an address and a timestamp. Fields are
 * filled one by one through setters, and only subscription_category, use_for and date can be read
 * back. Nothing in the class checks that the fields fit together, so callers decide which ones to
 * fill and in what order.
 */
package com.tellerex.models;

import java.util.Date;

public class BestNetHomeModel {

    private String id;
    private String type;
    private String wisp_category;
    private String wisp_techniques_type;
    private String subscription_category;
    /**
     * use_for starts as an empty string rather than null, so getUse_for returns "" on an instance
     * where setUse_for was never called, while every other String field starts null.
     */
    private String use_for = "";
    private String company_id;
    private String company_name;
    private String company_rate;
    private String company_suggessted_id;
    private String company_suggessted_name;
    private String user_id;
    private String user_name;
    private String user_entered_name;
    private String user_entered_phone;
    private String user_entered_email;
    private String user_entered_city_id;
    private String user_entered_city_name;
    /**
     * lat and lon are primitive floats, so they hold 0.0 when never set, unlike the String and
     * Date fields, which default to null.
     */
    private float lat;
    private float lon;
    private String address;
    /**
     * date is a mutable java.util.Date stored by reference: setDate keeps the caller's object and
     * getDate hands back that same object, so changing it afterwards changes this record too.
     */
    private Date date;

    public BestNetHomeModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWisp_category(String wisp_category) {
        this.wisp_category = wisp_category;
    }

    public void setWisp_techniques_type(String wisp_techniques_type) {
        this.wisp_techniques_type = wisp_techniques_type;
    }

    public String getSubscription_category() {
        return subscription_category;
    }

    public void setSubscription_category(String subscription_category) {
        this.subscription_category = subscription_category;
    }

    public String getUse_for() {
        return use_for;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setUse_for(String use_for) {
        this.use_for = use_for;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_rate(String company_rate) {
        this.company_rate = company_rate;
    }

    public void setCompany_suggessted_id(String company_suggessted_id) {
        this.company_suggessted_id = company_suggessted_id;
    }

    public void setCompany_suggessted_name(String company_suggessted_name) {
        this.company_suggessted_name = company_suggessted_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_entered_name(String user_entered_name) {
        this.user_entered_name = user_entered_name;
    }

    public void setUser_entered_phone(String user_entered_phone) {
        this.user_entered_phone = user_entered_phone;
    }

    public void setUser_entered_email(String user_entered_email) {
        this.user_entered_email = user_entered_email;
    }

    public void setUser_entered_city_id(String user_entered_city_id) {
        this.user_entered_city_id = user_entered_city_id;
    }

    public void setUser_entered_city_name(String user_entered_city_name) {
        this.user_entered_city_name = user_entered_city_name;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
