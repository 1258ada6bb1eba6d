/*
 * Carries seven request values set one by one through setters: mobile number and birth year as
 * strings, amount as a double, card id as a long, and client id, name and number as strings. The
 * class has no getters and no logic, and each field keeps Java's default (null or zero) until its
 * setter runs.
 */
package com.tellerex.network.storeCardsModel;

public class SadadVerityInput {

    private String mobile_number;
    private String birth_year;
    private double amount;
    private long card_id;
    private String client_id;
    private String client_name;
    private String client_number;

    public SadadVerityInput() {
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCard_id(long card_id) {
        this.card_id = card_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setClient_number(String client_number) {
        this.client_number = client_number;
    }
}
