package com.tellerex.network.interfaces;

import com.tellerex.models.CompanySuccessChancesModel;

import java.util.ArrayList;

/**
 * Loads a CompanySuccessChancesModel list; the add success only signals completion and returns no
 * model.
 */
public interface CompanySuccessChancesView {
    void onLoadModelsSuccess(ArrayList<CompanySuccessChancesModel> models);
    void onLoadModelsFailure();
    void onAddModelSuccess();
    void onAddModelFailure();
}
