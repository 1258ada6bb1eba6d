/*
 * Callback contract with paired success and failure methods, one pair for loading an ArrayList of
 * TechnicalModel and one pair for adding a single model.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.TechnicalModel;

import java.util.ArrayList;

public interface TechnicalsResponseMvpView {
    void onLoadTechnicalModelsSuccess(ArrayList<TechnicalModel> models);
    void onLoadTechnicalModelsFailure();

    void onAddTechnicalModelSuccess(TechnicalModel model);
    void onAddTechnicalModelFailure();
}
