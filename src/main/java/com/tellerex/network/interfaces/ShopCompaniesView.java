/*
 * Callback contract that delivers a ShopCompaniesResponse on success, or a message string on
 * failure.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.ShopCompaniesResponse;

public interface ShopCompaniesView {
	void onLoadModelsSuccess(ShopCompaniesResponse response);
	void onLoadModelsFailure(String message);
}
