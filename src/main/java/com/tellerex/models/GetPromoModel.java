/*
 * Read-only pair of an id and a persentage value, both strings.
 */
package com.tellerex.models;

public class GetPromoModel {

    private String id;
    private String persentage;

    public GetPromoModel() {
    }

    public String getId() {
        return id;
    }

    public String getPersentage() {
        return persentage;
    }
}
