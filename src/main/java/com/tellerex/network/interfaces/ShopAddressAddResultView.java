/*
 * Callback contract with two success methods, one for an add result and one for fetched addresses,
 * plus one failure method that carries a message.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.AddressModelResponse;
import com.tellerex.models.ShopAddressAddResponse;

public interface ShopAddressAddResultView {
    void onLoadDataSuccess(ShopAddressAddResponse response);
    void onLoadGetDataSuccess(AddressModelResponse response);
    void onLoadDataFailure(String message);
}
