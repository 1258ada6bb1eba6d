/*
 * Describes one shop item as received: id, name, price and type as text, plus availability and
 * activity flags that can only be read. Quantity, wish, selected and the nested card_model are the
 * only parts a caller can change after the object is built.
 */
package com.tellerex.models;

public class ShopCardModel {

    private String id;
    private String name;
    /**
     * The price is text, so callers must parse it before any arithmetic.
     */
    private String price;
    private String type;
    private int quantity;
    private boolean isavilable;
    private boolean isactive;
    private boolean wish;
    /**
     * Starts true, so a newly built item counts as selected until setSelected(false) clears it.
     */
    private boolean selected = true;
    private ShopCardItemModel card_model;

    public ShopCardModel() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean getIsavilable() {
        return isavilable;
    }

    public boolean getIsactive() {
        return isactive;
    }

    public boolean getWish() {
        return wish;
    }

    public void setWish(boolean wish) {
        this.wish = wish;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ShopCardItemModel getCard_model() {
        return card_model;
    }

    public void setCard_model(ShopCardItemModel card_model) {
        this.card_model = card_model;
    }
}
