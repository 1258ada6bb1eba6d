package com.tellerex.network.interfaces;

import com.tellerex.models.PromotionModel;

import java.util.ArrayList;

/**
 * PromotionModel list loads, single loads and adds; each success carries data and each failure
 * takes no arguments.
 */
public interface PromotionsResponseMvpView {
    void onLoadPromotionModelsSuccess(ArrayList<PromotionModel> models);
    void onLoadModelSuccess(PromotionModel promotionModel);
    void onAddPromotionModelSuccess(PromotionModel model);
    void onLoadPromotionModelsFailure();
    void onLoadModelFailure();
    void onAddPromotionModelFailure();
}
