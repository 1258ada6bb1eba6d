/*
 * Read-only holder of an address record: id, city, phone and address are exposed through getters,
 * and no method in the class assigns them.
 */
package com.tellerex.models;

public class AddressModel {

    private String id;
    private String city;
    private String phone;
    private String address;

    public AddressModel() {
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
