package com.tellerex.network.interfaces;

import com.tellerex.models.GetPromoResponse;

/**
 * Reports a GetPromoResponse on success, or a failure message string.
 */
public interface GetPromoView {
    void onLoadSuccess(GetPromoResponse model);
    void onLoadFailure(String message);
}
