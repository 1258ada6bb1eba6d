/*
 * Holds one company notification: the requesting user's id, name, phone and position, the company
 * and tower ids, the tower name, an int type and a creation time. Values arrive through setters;
 * id, user_id, tower_id, type and available have setters only, so this class gives no way to read
 * them back. NotificationCompanyAdapter reads the name, phone, tower name and creation time.
 */
package com.tellerex.notiifications.models;

import java.util.Date;

public class NotificationCompanyModel {

    private String id;
    private String user_id;
    private String user_name;
    private String user_phone;
    private String company_id;
    private String tower_id;
    private String tower_name;
    private int type;
    /**
     * Kept as float; near 30 degrees the step between neighbouring float values is about 4e-6
     * degrees, well under a metre.
     */
    private float user_lat;
    private float user_lon;
    /**
     * getCreate_at returns this same Date object, so a caller that changes it changes the model.
     */
    private Date create_at;
    /**
     * Starts true, so a model built without calling setAvailable counts as available.
     */
    private boolean available = true;

    public NotificationCompanyModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setTower_id(String tower_id) {
        this.tower_id = tower_id;
    }

    public String getTower_name() {
        return tower_name;
    }

    public void setTower_name(String tower_name) {
        this.tower_name = tower_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getUser_lat() {
        return user_lat;
    }

    public void setUser_lat(float user_lat) {
        this.user_lat = user_lat;
    }

    public float getUser_lon() {
        return user_lon;
    }

    public void setUser_lon(float user_lon) {
        this.user_lon = user_lon;
    }

    public Date getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Date create_at) {
        this.create_at = create_at;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
