/*
 * Groups three float scores named price_for_service_rate, service_quality_rate and
 * technical_support_rate with a company id and name, an int type, a user id and name,
 * country_code, a lan/lon position, an address, an availability flag and a Date. Only company_id
 * and the three scores can be read back; everything else is write-only through setters.
 */
package com.tellerex.models;

import java.util.Date;

public class CompanyRateModel {

    private String id;
    private String company_id;
    private String company_name;
    /**
     * type is a primitive int, so it is 0 when never set.
     */
    private int type;
    /**
     * The scores are primitive floats that default to 0.0, and the class does not bound them to
     * any range.
     */
    private float price_for_service_rate;
    private float service_quality_rate;
    private float technical_support_rate;
    private String user_id;
    private String user_name;
    private String country_code;
    /**
     * lan and lon are boxed Double, so unlike the float positions in the other models they stay
     * null when unset and can be passed as null to the setters.
     */
    private Double lan;
    private Double lon;
    private String address;
    /**
     * available is false until setAvailable(true) is called.
     */
    private boolean available;
    private Date date;

    public CompanyRateModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPrice_for_service_rate() {
        return price_for_service_rate;
    }

    public void setPrice_for_service_rate(float price_for_service_rate) {
        this.price_for_service_rate = price_for_service_rate;
    }

    public float getService_quality_rate() {
        return service_quality_rate;
    }

    public void setService_quality_rate(float service_quality_rate) {
        this.service_quality_rate = service_quality_rate;
    }

    public float getTechnical_support_rate() {
        return technical_support_rate;
    }

    public void setTechnical_support_rate(float technical_support_rate) {
        this.technical_support_rate = technical_support_rate;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setLan(Double lan) {
        this.lan = lan;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
