package com.tellerex.network.interfaces;

import com.tellerex.models.CompanyProductItemsResponse;

/**
 * Reports a CompanyProductItemsResponse on success, or a failure message string.
 */
public interface CompanyProductsItemsView {
    void onLoadProductsSuccess(CompanyProductItemsResponse response);
    void onLoadProductsFailure(String message);
}
