/*
 * Callback contract that receives a ShopCardModelResponse on success, or a message string on
 * failure.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.ShopCardModelResponse;

public interface ShopCardResultView {
    void onLoadDataSuccess(ShopCardModelResponse response);
    void onLoadDataFailure(String message);
}
