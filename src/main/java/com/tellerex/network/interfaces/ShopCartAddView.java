/*
 * Single callback that receives an int position argument for a product added to the cart.
 */
package com.tellerex.network.interfaces;

public interface ShopCartAddView {
	void onProductAddedToCart(int position);
}
