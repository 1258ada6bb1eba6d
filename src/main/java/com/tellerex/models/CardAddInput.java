/*
 * Bundles userId, productId and quantity as strings; the three-argument constructor sets them, and
 * no method reads them back.
 */
package com.tellerex.models;

public class CardAddInput {

    private String userId;
    private String productId;
    private String quantity;

    public CardAddInput() {
    }

    public CardAddInput(String userId, String productId, String quantity) {
        this.userId = userId;
        this.productId = productId;
        this.quantity = quantity;
    }
}
