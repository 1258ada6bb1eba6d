/*
 * Keeps one lazily created, shared set of service-form strings that getInstance hands out until
 * clearInstance drops it. Callers set and read fields through paired accessors. The
 * technology-type pair and the apply-in-services pair both work on the same field, so either name
 * reaches one value.
 */
package com.tellerex.view.select_wisp.services.model;

public class ServicesDataModel {
    private static ServicesDataModel holder;

    /**
     * Creates the instance on the first call, with every field null; later calls return that same
     * object.
     */
    public static ServicesDataModel getInstance() {
        if (holder == null) {
            holder = new ServicesDataModel();
        }
        return holder;
    }

    /**
     * Only clears the static reference; objects already obtained keep their values, and the next
     * getInstance returns a new, empty one.
     */
    public void clearInstance() {
        holder = null;
    }

    String applyInServices;
    String requiredSpeed;
    String city;
    String MoqasemName;
    String companyName;
    String studentName;
    String mobileNumber;
    String email;
    String anyOtherService;

    /**
     * Returns applyInServices, the same value getApplyInServices gives; for example, after
     * setApplyInServices("x") this returns "x".
     */
    public String getTechnologyType() {
        return applyInServices;
    }

    public void setTechnologyType(String technologyType) {
        this.applyInServices = technologyType;
    }

    public String getRequiredSpeed() {
        return requiredSpeed;
    }

    public void setRequiredSpeed(String requiredSpeed) {
        this.requiredSpeed = requiredSpeed;
    }

    public String getApplyInServices() {
        return applyInServices;
    }

    public void setApplyInServices(String applyInServices) {
        this.applyInServices = applyInServices;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMoqasemName() {
        return MoqasemName;
    }

    public void setMoqasemName(String moqasemName) {
        MoqasemName = moqasemName;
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

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAnyOtherService() {
        return anyOtherService;
    }

    public void setAnyOtherService(String anyOtherService) {
        this.anyOtherService = anyOtherService;
    }
}
