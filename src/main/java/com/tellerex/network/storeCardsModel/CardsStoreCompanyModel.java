/*
 * Read-only company entry: id, name, image and kind, all text and null until filled.
 */
package com.tellerex.network.storeCardsModel;

public class CardsStoreCompanyModel {

    private String id;
    private String name;
    private String image;
    private String kind;

    public CardsStoreCompanyModel() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getKind() {
        return kind;
    }
}
