/*
 * Write-only login payload with id, phone, email, name and password, each set one by one. Nothing
 * in this class reads them back.
 */
package com.tellerex.network.storeCardsModel;

public class CardsStoreUserLoginInput {

    private String id;
    private String phone;
    private String email;
    private String name;
    private String password;

    public CardsStoreUserLoginInput() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
