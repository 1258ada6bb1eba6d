/*
 * Stores one float rate against rated_thing_id, together with a user_id, a user_name, an id and a
 * Date. rated_thing_id, id and user_name are write-only, while user_id, rate and date can be read
 * back.
 */
package com.tellerex.models;

import java.util.Date;

public class RateModel {

    private String id;
    private String rated_thing_id;
    private String user_id;
    private String user_name;
    /**
     * rate is a primitive float, 0.0 when unset, and is not bounded to any range here.
     */
    private float rate;
    private Date date;

    public RateModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRated_thing_id(String rated_thing_id) {
        this.rated_thing_id = rated_thing_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
