/*
 * Login answer whose only field, access_token, is read through getAccess_token.
 */
package com.tellerex.network.storeCardsModel;

public class CardsStoreUserLoginResponse {

    private String access_token;

    public CardsStoreUserLoginResponse() {
    }

    public String getAccess_token() {
        return access_token;
    }
}
