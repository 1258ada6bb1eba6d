/*
 * Holds a user's id and name with a title, a message and a Date; all five fields are write-only
 * through setters, and the class exposes no getters.
 */
package com.tellerex.models;

import java.util.Date;

public class ContactModel {

    private String user_id;
    private String user_name;
    private String title;
    private String message;
    private Date date;

    public ContactModel() {
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
