/*
 * Read-only card entry with a numeric id and a name, image, code and price as text.
 */
package com.tellerex.network.storeCardsModel;

public class CardsStoreCardModel {

    /**
     * A primitive long, so a missing id reads as 0 rather than null.
     */
    private long id;
    private String card_name;
    private String card_image;
    private String card_code;
    private String card_price;

    public CardsStoreCardModel() {
    }

    public long getId() {
        return id;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_image() {
        return card_image;
    }

    public String getCard_code() {
        return card_code;
    }

    public String getCard_price() {
        return card_price;
    }
}
