/*
 * Reports one ReserveOrderResponse on success, or a failure described by a message string.
 */
package com.tellerex.network.interfaces;

import com.tellerex.network.storeCardsModel.ReserveOrderResponse;

public interface CardsStoreReserveOrderView {
    void onLoadModelsSuccess(ReserveOrderResponse model);
    void onLoadModelsFailure(String message);
}
