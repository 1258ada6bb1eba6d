/*
 * Callbacks for CityCompanyModel list loads, single loads and adds. Each has a data-carrying
 * success and a no-argument failure.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.CityCompanyModel;

import java.util.ArrayList;

public interface CitiesCompaniesResponseMvpView {
    void onLoadCityCompanyModelsSuccess(ArrayList<CityCompanyModel> models);
    void onLoadModelSuccess(CityCompanyModel model);
    void onAddCityCompanyModelSuccess(CityCompanyModel model);
    void onLoadCityCompanyModelsFailure();
    void onLoadModelFailure();
    void onAddCityCompanyModelFailure();
}
