/*
 * Same shape as CardsStoreCardsView, for CardsStoreCompanyModel lists: data on success, a message
 * string on failure.
 */
package com.tellerex.network.interfaces;

import com.tellerex.network.storeCardsModel.CardsStoreCompanyModel;

import java.util.ArrayList;

public interface CardsStoreCompaniesView {
    void onLoadModelsSuccess(ArrayList<CardsStoreCompanyModel> models);
    void onLoadModelsFailure(String message);
}
