package com.tellerex.network.interfaces;

import com.tellerex.models.ShopCardModel;

import java.util.ArrayList;

/**
 * Single callback that hands over a list of ShopCardModel after an action.
 */
public interface ReCalculateCartView {
    void onActionDid(ArrayList<ShopCardModel> models);
}
