package com.tellerex.view.adapters;

import android.content.Context;

import com.tellerex.network.interfaces.ShopCartAddView;
import com.tellerex.utilities.Prefs;

/**
 * Card products found by a search on the cards tabs: the same rows as ShopCardAdapter, with no
 * screen listening for the cart, so an added card only raises the stored cart counter.
 */
public class ShopProductCardAdapter extends ShopCardAdapter {

    public ShopProductCardAdapter(final Context context) {
        super(context, new ShopCartAddView() {
            @Override
            public void onProductAddedToCart(int count) {
                new Prefs(context).setCART_COUNTER(new Prefs(context).getCART_COUNTER() + count);
            }
        });
    }
}
