/*
 * Write-only payload for adding a user: names, email, phone, country and city, company, points and
 * an availability flag. Every field has a setter and none has a getter, so the object is filled
 * field by field and then handed on whole.
 */
package com.tellerex.models;

public class UserDataAddModel {

    private String userId;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String countryCode;
    private String cityId;
    private String cityName;
    private String companyId;
    private String companyName;
    /**
     * points is text here, while UserModel keeps points as an int, so moving a value between the
     * two needs a conversion.
     */
    private String points;
    /**
     * A primitive boolean that stays false unless setAvilable(true) is called.
     */
    private boolean avilable;

    public UserDataAddModel() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setAvilable(boolean avilable) {
        this.avilable = avilable;
    }
}
