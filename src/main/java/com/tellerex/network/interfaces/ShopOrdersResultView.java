/*
 * Callback contract that delivers a ShopOrderResponse on success, or a message string on failure.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.ShopOrderResponse;

public interface ShopOrdersResultView {
	void onLoadDataSuccess(ShopOrderResponse response);
	void onLoadDataFailure(String message);
}
