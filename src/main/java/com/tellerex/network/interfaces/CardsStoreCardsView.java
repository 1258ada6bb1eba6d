/*
 * Delivers a list of CardsStoreCardModel on success; a failure passes only a message string.
 */
package com.tellerex.network.interfaces;

import com.tellerex.network.storeCardsModel.CardsStoreCardModel;

import java.util.ArrayList;

public interface CardsStoreCardsView {
    void onLoadModelsSuccess(ArrayList<CardsStoreCardModel> models);
    void onLoadModelsFailure(String message);
}
