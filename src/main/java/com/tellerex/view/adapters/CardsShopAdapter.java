package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellerex.R;

/**
 * The local card companies strip: each company opens its cards as the shop's list does, on the
 * local cards tab.
 */
public class CardsShopAdapter extends ShopCompaniesAdapter {

    public CardsShopAdapter(Context context) {
        super(context);
        type = "local";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_cards_shop, parent, false));
    }
}
