/*
 * Carries one boolean result, false until filled, read through getResponse.
 */
package com.tellerex.models;

public class ShopAddressAddResponse {

    private boolean response;

    public ShopAddressAddResponse() {
    }

    public boolean getResponse() {
        return response;
    }
}
