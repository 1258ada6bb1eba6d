/*
 * Reports a ProductAvailableResponse on success, or a failure message string.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.ProductAvailableResponse;

public interface CheckProductAvailableView {
    void onCheckProductAvailableSuccess(ProductAvailableResponse response);
    void onCheckProductAvailableFailure(String message);
}
