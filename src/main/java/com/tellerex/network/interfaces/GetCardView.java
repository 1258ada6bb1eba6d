package com.tellerex.network.interfaces;

import com.tellerex.models.ShopCardResponse;

/**
 * Reports a ShopCardResponse on success, or a failure message string.
 */
public interface GetCardView {
    void onLoadSuccess(ShopCardResponse model);
    void onLoadFailure(String message);
}
