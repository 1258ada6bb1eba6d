/*
 * Request body carrying a single id passed to the one-argument constructor; the empty constructor
 * leaves it null.
 */
package com.tellerex.network.storeCardsModel;

public class CardsByCompanyInput {

    private String id;

    public CardsByCompanyInput() {
    }

    public CardsByCompanyInput(String id) {
        this.id = id;
    }
}
