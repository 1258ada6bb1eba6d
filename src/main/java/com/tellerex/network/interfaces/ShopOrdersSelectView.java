/*
 * Two selection callbacks, each carrying the chosen string, one for the ordering and one for the
 * type.
 */
package com.tellerex.network.interfaces;

public interface ShopOrdersSelectView {

	void onArrangeBySelected(String orderBy);
	void onTypeSelected(String type);
}
