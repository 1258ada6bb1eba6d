/*
 * Keeps one lazily created, shared record of a service request's form strings, handed out by
 * getInstance until clearInstance drops it. Callers can fill the fields step by step through
 * setters and read them back later, because every getInstance call in between returns that same
 * object.
 */
package com.tellerex.view.select_wisp.services.model;

public class AddDataRequest  {
    /**
     * Null until the first getInstance call, and null again after clearInstance.
     */
    private static AddDataRequest holder;

    /**
     * Builds the instance only when holder is null, so both the first call and the first call
     * after clearInstance give an object with all fields null.
     */
    public static AddDataRequest getInstance() {
        if(holder == null) {
            holder = new AddDataRequest();
        }
        return holder;
    }

    /**
     * Only nulls the static reference; this object and any references already held to it keep
     * their values.
     */
    public void clearInstance(){
        holder=null;
    }
    /**
     * Form fields are plain strings with no checks, and each stays null until its setter is
     * called.
     */
    String technologyType;
    String requiredSpeed;
    String serviceType;
    String moassaType;
    String employeeNumber;
    String maqratNumber;
    String servicedesire;
    String companyName;
    String studentName;
    String mobilePhone;
    String city;
    String region;

    public String getTechnologyType() {
        return technologyType;
    }

    public void setTechnologyType(String technologyType) {
        this.technologyType = technologyType;
    }

    public String getRequiredSpeed() {
        return requiredSpeed;
    }

    public void setRequiredSpeed(String requiredSpeed) {
        this.requiredSpeed = requiredSpeed;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getMoassaType() {
        return moassaType;
    }

    public void setMoassaType(String moassaType) {
        this.moassaType = moassaType;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getMaqratNumber() {
        return maqratNumber;
    }

    public void setMaqratNumber(String maqratNumber) {
        this.maqratNumber = maqratNumber;
    }

    public String getServicedesire() {
        return servicedesire;
    }

    public void setServicedesire(String servicedesire) {
        this.servicedesire = servicedesire;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
