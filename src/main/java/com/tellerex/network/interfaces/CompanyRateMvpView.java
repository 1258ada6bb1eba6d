package com.tellerex.network.interfaces;

import com.tellerex.models.CompanyRateModel;

import java.util.ArrayList;

/**
 * Callbacks for CompanyRateModel list loads and adds. Loading has two separate no-argument
 * failures, and there is no single-model success.
 */
public interface CompanyRateMvpView {
    void onLoadSuccess(ArrayList<CompanyRateModel> models);
    void onLoadFailure();
    void onLoadModelFailure();
    void onAddSuccess(CompanyRateModel model);
    void onAddFailure();
}
