/*
 * Plain data object for one notification in the TechNotifi collection: the user's id, name and
 * phone, the target technical_id, the user's position as float latitude and longitude, a creation
 * time, a token and an availability flag. The no-argument constructor and setters let Firestore's
 * toObject fill it, after which FirebaseTechNotifi overwrites id with the document id.
 */
package com.tellerex.notiifications.models;

import java.util.Date;

public class NotificationTechModel {
    /**
     * Set from the Firestore document id after reads and after adds, so any value given before add
     * is replaced.
     */
    private String id ;
    private String user_id;
    private String user_name;
    private String user_phone;
    private String technical_id;
    /**
     * float keeps about seven significant digits; near 30 degrees adjacent float values are about
     * 0.000002 apart, so finer positions round.
     */
    private float user_lat;
    private float user_lon;
    /**
     * Firestore timestamps in the document map to this Date when toObject reads it.
     */
    private Date create_at;
    private String token ;

    /**
     * Starts true, so objects from the no-argument constructor and documents without an available
     * field read as available.
     */
    private boolean available = true;

    public NotificationTechModel() {
    }

    /**
     * Sets every field except token, which stays null until setToken is called.
     */
    public NotificationTechModel(String id, String user_id, String user_name, String user_phone, String technical_id, float user_lat, float user_lon, Date create_at, boolean available) {
        this.id = id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_phone = user_phone;
        this.technical_id = technical_id;
        this.user_lat = user_lat;
        this.user_lon = user_lon;
        this.create_at = create_at;
        this.available = available;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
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

    public String getTechnical_id() {
        return technical_id;
    }

    public void setTechnical_id(String technical_id) {
        this.technical_id = technical_id;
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

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
