/*
 * Read-only pair of an id and an amount, both text; ShopCardModel nests one as card_model.
 */
package com.tellerex.models;

public class ShopCardItemModel {

    private String id;
    private String amount;

    public ShopCardItemModel() {
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }
}
