package com.tellerex.network.interfaces;

import com.tellerex.models.RateModel;
import com.tellerex.view.adapters.TowersAdapter;

/**
 * Same rating callbacks as RateAgentResponseMvpView, but each outcome carries a TowersAdapter row
 * holder instead.
 */
public interface RateResponseMvpView {
    void onLoadRatesSuccess(float rates,boolean isRating,TowersAdapter.ViewHolder holder);
    void onAddRateSuccess(RateModel model,TowersAdapter.ViewHolder holder);
    void onLoadRatesFailure(TowersAdapter.ViewHolder holder);
    void onAddRateFailure(TowersAdapter.ViewHolder holder);
}
