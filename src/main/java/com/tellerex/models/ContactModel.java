package com.tellerex.models;

public class ContactModel {

    public ContactModel() {
    }
}
