/*
 * Holds one network request's details as a plain mutable object. The no-argument constructor
 * leaves all eighteen fields null, and each field has exactly one setter that stores the value it
 * is given. No member of the class reads the fields back.
 */
package com.tellerex.view.select_wisp.works;

import java.util.Date;

public class BestNetWorksModel {

    private String service_applicant_name;
    private String company_name;
    private String phone_number;
    private String institution_type;
    private String service_type;
    private String wisp_techniques_type;
    private String targeted_employees;
    private String targeted_headquarters_;
    private String needed_network_speed;
    private String area;
    private String additional_services;
    /**
     * The setters don't tie this to additional_services, so a caller must set both to keep them
     * matching.
     */
    private String additional_services_id;
    /**
     * city_id and city_name are likewise independent, and a caller must set the two together.
     */
    private String city_id;
    private String city_name;
    /**
     * Boxed Double rather than double, so a location that was never set stays null instead of
     * reading as 0.0, which is itself a real coordinate.
     */
    private Double lat;
    private Double lon;
    private String address;
    private Date date;

    /**
     * Leaves every field null; the object is then filled through the setters one value at a time.
     */
    public BestNetWorksModel() {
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

    public void setInstitution_type(String institution_type) {
        this.institution_type = institution_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setWisp_techniques_type(String wisp_techniques_type) {
        this.wisp_techniques_type = wisp_techniques_type;
    }

    public void setTargeted_employees(String targeted_employees) {
        this.targeted_employees = targeted_employees;
    }

    /**
     * The setter name keeps the field's trailing underscore as it stands.
     */
    public void setTargeted_headquarters_(String targeted_headquarters_) {
        this.targeted_headquarters_ = targeted_headquarters_;
    }

    public void setNeeded_network_speed(String needed_network_speed) {
        this.needed_network_speed = needed_network_speed;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAdditional_services(String additional_services) {
        this.additional_services = additional_services;
    }

    public void setAdditional_services_id(String additional_services_id) {
        this.additional_services_id = additional_services_id;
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
        // Stores the caller's Date reference itself, so later changes to that Date object show
        // through this field.
        this.date = date;
    }
}
