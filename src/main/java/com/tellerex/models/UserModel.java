/*
 * Full user record: name and contact details, password, country and city, company, points,
 * availability and customer-service flags, a device MAC address and a date. Most fields have both
 * a getter and a setter. company_id, company_name and customer_service can only be read here, and
 * date can only be written.
 */
package com.tellerex.models;

import java.util.Date;

public class UserModel {

    private String id;
    private String first_name;
    private String last_name;
    private String phone_number;
    private String email;
    private String password;
    private String county_code;
    private String city_id;
    private String city_name;
    private String company_id;
    private String company_name;
    /**
     * Starts at 0, and setPoints overwrites the value rather than adding to it, so a caller adding
     * 5 to 20 must pass 25.
     */
    private int points;
    /**
     * available and customer_service are primitives, so each reads as false when never set.
     */
    private boolean available;
    private boolean customer_service;
    /**
     * MAC address of a device kept as text; it is null until set and can be both read and
     * replaced.
     */
    private String openedDeviceMacAddress;
    /**
     * This class has a setter for the date but no getter.
     */
    private Date date;

    public UserModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCounty_code() {
        return county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean getCustomer_service() {
        return customer_service;
    }

    public String getOpenedDeviceMacAddress() {
        return openedDeviceMacAddress;
    }

    public void setOpenedDeviceMacAddress(String openedDeviceMacAddress) {
        this.openedDeviceMacAddress = openedDeviceMacAddress;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
