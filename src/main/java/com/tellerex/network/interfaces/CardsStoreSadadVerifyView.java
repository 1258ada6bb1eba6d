/*
 * Delivers a SadadVerifyResponse on success, or a message string describing the failure.
 */
package com.tellerex.network.interfaces;

import com.tellerex.network.storeCardsModel.SadadVerifyResponse;

public interface CardsStoreSadadVerifyView {
    void onLoadModelsSuccess(SadadVerifyResponse model);
    void onLoadModelsFailure(String message);
}
