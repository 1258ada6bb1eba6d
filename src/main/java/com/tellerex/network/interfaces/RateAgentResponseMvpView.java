package com.tellerex.network.interfaces;

import com.tellerex.models.RateModel;
import com.tellerex.view.adapters.AgentsAdapter;

/**
 * Rating callbacks tied to an AgentsAdapter row. Every outcome returns the holder, and a load
 * success also gives a float rate and an isRating flag.
 */
public interface RateAgentResponseMvpView {
    void onLoadRatesSuccess(float rates,boolean isRating,AgentsAdapter.ViewHolder holder);
    void onAddRateSuccess(RateModel model,AgentsAdapter.ViewHolder holder);
    void onLoadRatesFailure(AgentsAdapter.ViewHolder holder);
    void onAddRateFailure(AgentsAdapter.ViewHolder holder);
}
