/*
 * Plain holder for one device record: five strings plus the date it was logged. It is filled
 * either all at once by the six-argument constructor or field by field through setters. The
 * no-argument constructor leaves every field null, which suits mappers that build the object first
 * and set fields afterwards.
 */
package com.tellerex.models;

import java.util.Date;

public class LoggedDeviceModel {
    private String macAddress;
    private String deviceType;
    private String deviceID;
    private String ANDROID_ID;
    private String IMEI;
    /**
     * Java Date is mutable and is kept and returned by reference, so changing a Date obtained from
     * getLoggedDate also changes this model.
     */
    private Date loggedDate;

    public LoggedDeviceModel() {
    }

    public LoggedDeviceModel(String macAddress, String deviceType, String deviceID, String ANDROID_ID, String IMEI, Date loggedDate) {
        this.macAddress = macAddress;
        this.deviceType = deviceType;
        this.deviceID = deviceID;
        this.ANDROID_ID = ANDROID_ID;
        this.IMEI = IMEI;
        this.loggedDate = loggedDate;
    }

    public Date getLoggedDate() {
        return loggedDate;
    }

    public void setLoggedDate(Date loggedDate) {
        this.loggedDate = loggedDate;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getANDROID_ID() {
        return ANDROID_ID;
    }

    public void setANDROID_ID(String ANDROID_ID) {
        this.ANDROID_ID = ANDROID_ID;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }
}
