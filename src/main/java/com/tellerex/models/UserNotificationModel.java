/*
 * Notification with a title, body, date and country code. Title, body and date can only be read,
 * id can only be written, and country_code can be both read and written.
 */
package com.tellerex.models;

import java.util.Date;

public class UserNotificationModel {

    private String id;
    private String country_code;
    private String title;
    private String body;
    private Date date;

    public UserNotificationModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Date getDate() {
        return date;
    }
}
