package com.tellerex.network.interfaces;

import com.tellerex.models.CoronaCheckerModel;

import java.util.ArrayList;

/**
 * Callbacks for CoronaCheckerModel list loads, single loads and adds. Each has a data-carrying
 * success and a no-argument failure.
 */
public interface CoronaCheckerResponseMvpView {
    void onLoadCoronaCheckerModelsSuccess(ArrayList<CoronaCheckerModel> models);
    void onLoadModelSuccess(CoronaCheckerModel model);
    void onAddCoronaCheckerModelSuccess(CoronaCheckerModel model);
    void onLoadCoronaCheckerModelsFailure();
    void onLoadModelFailure();
    void onAddCoronaCheckerModelFailure();
}
