package com.tellerex.network.interfaces;

import com.tellerex.models.ProductCodeResponse;

/**
 * Reports a ProductCodeResponse on success, or a failure message string.
 */
public interface GetProductCodeView {
    void onLoadModelSuccess(ProductCodeResponse model);
    void onLoadModelFailure(String message);
}
