package com.tellerex.network.storeCardsModel;

public class CardsStoreCompanyModel {

    private String kind;

    public CardsStoreCompanyModel() {
    }

    public String getKind() {
        return kind;
    }
}
