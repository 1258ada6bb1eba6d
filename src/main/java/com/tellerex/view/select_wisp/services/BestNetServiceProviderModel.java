/*
 * Plain data holder for a request to a service provider: contact details, wanted services and
 * speed, city, position, address and date. Its fields are set one by one through setters, and the
 * class shown has no getters or logic.
 */
package com.tellerex.view.select_wisp.services;

import java.util.Date;

public class BestNetServiceProviderModel {

    private String service_applicant_name;
    private String company_name;
    private String phone_number;
    private String email_address;
    private String active_service;
    private String another_services;
    private String required_speed;
    /**
     * The city id and name are separate fields, so a caller must set both to keep them matching.
     */
    private String city_id;
    private String city_name;
    /**
     * Boxed Double, so lat and lon stay null until set, whereas a primitive double would default
     * to 0.0.
     */
    private Double lat;
    private Double lon;
    private String address;
    /**
     * Mutable java.util.Date, stored as the reference passed to setDate.
     */
    private Date date;

    /**
     * No-argument constructor; every field starts null.
     */
    public BestNetServiceProviderModel() {
    }

    public void setService_applicant_name(String service_applicant_name) {
        this.service_applicant_name = service_applicant_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public void setActive_service(String active_service) {
        this.active_service = active_service;
    }

    public void setAnother_services(String another_services) {
        this.another_services = another_services;
    }

    public void setRequired_speed(String required_speed) {
        this.required_speed = required_speed;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
