package com.tellerex.network.interfaces;

import com.tellerex.models.CompanyWantToMoveFromModel;

import java.util.ArrayList;

/**
 * Same shape as CompanySuccessChancesView, for CompanyWantToMoveFromModel: a list on load success
 * and no data on add success.
 */
public interface CompanyWantToMoveFromView {
    void onLoadModelsSuccess(ArrayList<CompanyWantToMoveFromModel> models);
    void onLoadModelsFailure();
    void onAddModelSuccess();
    void onAddModelFailure();
}
