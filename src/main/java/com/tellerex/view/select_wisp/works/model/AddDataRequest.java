/*
 * Holds one lazily created, shared set of string form fields that screens fill through setters and
 * read through getters. getInstance creates the object on first use and returns the same one
 * afterwards. clearInstance drops it, so the next getInstance starts from an empty object.
 */
package com.tellerex.view.select_wisp.works.model;

public class AddDataRequest {


    /**
     * The shared instance; it is null before the first getInstance call and after clearInstance.
     */
    private  static AddDataRequest holder;

    /**
     * Both branches return holder; only the first call, or the first call after clearInstance,
     * allocates a new object.
     */
    public static AddDataRequest getInstance(){
        if(holder==null){
            holder = new AddDataRequest();
            return holder;
        }
        else{
            return holder;
        }
    }

    /**
     * This only nulls the static reference; callers still holding the old object keep its values,
     * but the next getInstance returns a new object whose fields are all null.
     */
    public  void clearInstance() {
        holder=null;
    }
    /**
     * Fields are package-private and start as null; setters store whatever they are given without
     * checks or trimming.
     */
    String technologyType;
    String requiredSpeed;
    String serviceType;
    String moassaType;
    String employeeNumber;
    String maqratNumber;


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



    /**
     * The second group of fields follows the same rules: null until set, stored as given.
     */
    String servicedesire;
    String companyName;
    String studentName;
    String mobilePhone;
    String city;
    String region;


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
