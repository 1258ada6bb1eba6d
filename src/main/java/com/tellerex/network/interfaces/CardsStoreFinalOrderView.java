/*
 * Reports a single FinalOrderResponse, despite the plural method name, or a failure message
 * string.
 */
package com.tellerex.network.interfaces;

import com.tellerex.network.storeCardsModel.FinalOrderResponse;

public interface CardsStoreFinalOrderView {
    void onLoadModelsSuccess(FinalOrderResponse response);
    void onLoadModelsFailure(String message);
}
