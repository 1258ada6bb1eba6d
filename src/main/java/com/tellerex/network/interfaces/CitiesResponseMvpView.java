package com.tellerex.network.interfaces;

import com.tellerex.models.CityModel;

import java.util.ArrayList;

/**
 * Same six callbacks as CitiesCompaniesResponseMvpView, typed to CityModel instead.
 */
public interface CitiesResponseMvpView {
    void onLoadAgentModelsSuccess(ArrayList<CityModel> models);
    void onLoadModelSuccess(CityModel model);
    void onAddAgentModelSuccess(CityModel model);
    void onLoadAgentModelsFailure();
    void onLoadModelFailure();
    void onAddAgentModelFailure();
}
