/*
 * Record of one speed measurement: the user and company it belongs to, the package speed, when it
 * ran and the upload speed. It is filled through setters, and the date is the only value this
 * class lets code read back.
 */
package com.tellerex.models;

import java.util.Date;

public class SpeedTestModel {

    private String id;
    private Date date;
    private String user_id;
    private String user_name;
    private String company_id;
    private String company_name;
    private String package_speed;
    /**
     * A primitive double starts at 0.0 when never set, which looks the same as a measured zero.
     */
    private double upload_speed;

    public SpeedTestModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setPackage_speed(String package_speed) {
        this.package_speed = package_speed;
    }

    public void setUpload_speed(double upload_speed) {
        this.upload_speed = upload_speed;
    }
}
