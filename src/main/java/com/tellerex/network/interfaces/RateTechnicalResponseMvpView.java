package com.tellerex.network.interfaces;

import com.tellerex.models.RateModel;
import com.tellerex.view.adapters.TechnicalsAdapter;

/**
 * Same rating callbacks, keyed to a TechnicalsAdapter row holder. One class can implement all
 * three rating interfaces, since their holder parameter types differ.
 */
public interface RateTechnicalResponseMvpView {
    void onLoadRatesSuccess(float rates,boolean isRating,TechnicalsAdapter.ViewHolder holder);
    void onAddRateSuccess(RateModel model,TechnicalsAdapter.ViewHolder holder);
    void onLoadRatesFailure(TechnicalsAdapter.ViewHolder holder);
    void onAddRateFailure(TechnicalsAdapter.ViewHolder holder);
}
