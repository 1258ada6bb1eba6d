/*
 * Single callback with no arguments, used to signal that the shop cart addresses should be
 * refreshed.
 */
package com.tellerex.network.interfaces;

public interface ShopCartAddressesRefreshView {
	void onShopCartAddressesRefreshView();
}
