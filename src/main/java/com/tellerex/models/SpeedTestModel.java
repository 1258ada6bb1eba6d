package com.tellerex.models;

import java.util.Date;

public class SpeedTestModel {

    private String id;
    private Date date;

    public SpeedTestModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }
}
