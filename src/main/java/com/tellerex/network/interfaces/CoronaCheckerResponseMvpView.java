package com.tellerex.network.interfaces;

import com.tellerex.models.CoronaCheckerModel;

import java.util.ArrayList;

/**
 * CoronaCheckerModel callbacks for list load, single load and add. Each failure is argument-free.
 */
public interface CoronaCheckerResponseMvpView {
    void onLoadAgentModelsSuccess(ArrayList<CoronaCheckerModel> models);
    void onLoadModelSuccess(CoronaCheckerModel model);
    void onAddAgentModelSuccess(CoronaCheckerModel model);
    void onLoadAgentModelsFailure();
    void onLoadModelFailure();
    void onAddAgentModelFailure();
}
