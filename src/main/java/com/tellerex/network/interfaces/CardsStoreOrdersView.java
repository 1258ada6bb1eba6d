/*
 * Reports one CardsStoreOrderResponse, not a list despite the plural name, or a failure message
 * string.
 */
package com.tellerex.network.interfaces;

import com.tellerex.network.storeCardsModel.CardsStoreOrderResponse;

public interface CardsStoreOrdersView {
    void onLoadModelsSuccess(CardsStoreOrderResponse model);
    void onLoadModelsFailure(String message);
}
