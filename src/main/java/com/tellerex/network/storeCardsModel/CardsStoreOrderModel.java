/*
 * One order entry: creation time and price as text, plus the nested card held in cards.
 */
package com.tellerex.network.storeCardsModel;

public class CardsStoreOrderModel {

    private String created_at;
    private String card_price;
    private CardsStoreCardModel cards;

    public CardsStoreOrderModel() {
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCard_price() {
        return card_price;
    }

    public CardsStoreCardModel getCards() {
        return cards;
    }
}
