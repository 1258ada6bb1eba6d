/*
 * Write-only holder for an address entry with city, phone and state, tied to a user id; each value
 * goes in through its own setter, and no getter reads it back.
 */
package com.tellerex.models;

public class ShopAddressAddInput {

    private String address;
    private String city;
    private String phone;
    private String state;
    private String userId;

    public ShopAddressAddInput() {
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
