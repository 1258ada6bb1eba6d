/*
 * Gathers several companies under companies_ids and companies_names, together with a user's id,
 * name, phone and email, a float lan/lon position, an address, an availability flag and a Date.
 * All fields are assigned through setters, and only date has a getter.
 */
package com.tellerex.models;

import java.util.Date;

public class CompanySuccessChancesModel {

    private String id;
    /**
     * companies_ids and companies_names are single strings, so how several companies are joined
     * into one value is decided by the caller.
     */
    private String companies_ids;
    private String companies_names;
    private String user_id;
    private String user_name;
    private String user_phone;
    private String user_email;
    private float lan;
    private float lon;
    private String address;
    private boolean available;
    private Date date;

    public CompanySuccessChancesModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompanies_ids(String companies_ids) {
        this.companies_ids = companies_ids;
    }

    public void setCompanies_names(String companies_names) {
        this.companies_names = companies_names;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setLan(float lan) {
        this.lan = lan;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
