package com.tellerex.network.interfaces;

import com.tellerex.models.OfferModel;

import java.util.ArrayList;

/**
 * OfferModel list loads and adds; successes carry data and failures carry nothing.
 */
public interface OffersResponseMvpView {
    void onLoadOfferModelsSuccess(ArrayList<OfferModel> models);
    void onAddOfferModelSuccess(OfferModel model);
    void onLoadOfferModelsFailure();
    void onAddOfferModelFailure();
}
