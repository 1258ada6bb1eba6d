/*
 * Outcomes of CityModel list loads, single loads and adds.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.CityModel;

import java.util.ArrayList;

/**
 * The six callbacks of CitiesCompaniesResponseMvpView, typed to CityModel instead.
 */
public interface CitiesResponseMvpView {
    void onLoadCityModelsSuccess(ArrayList<CityModel> models);
    void onLoadModelSuccess(CityModel model);
    void onAddCityModelSuccess(CityModel model);
    void onLoadCityModelsFailure();
    /**
     * A class implementing both city interfaces has a single body for this no-argument method, and
     * that one body serves both interfaces.
     */
    void onLoadModelFailure();
    void onAddCityModelFailure();
}
