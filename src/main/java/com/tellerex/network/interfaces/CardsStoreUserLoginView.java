/*
 * Delivers a CardsStoreUserLoginResponse on success, or a message string describing the failure.
 */
package com.tellerex.network.interfaces;

import com.tellerex.network.storeCardsModel.CardsStoreUserLoginResponse;

public interface CardsStoreUserLoginView {
    void onLoadModelsSuccess(CardsStoreUserLoginResponse model);
    void onLoadModelsFailure(String message);
}
