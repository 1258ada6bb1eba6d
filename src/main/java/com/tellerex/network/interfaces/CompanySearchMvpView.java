package com.tellerex.network.interfaces;

import com.tellerex.models.CompanySearchModel;

import java.util.ArrayList;

/**
 * Same shape as CompanyRateMvpView, typed to CompanySearchModel: a list load, an add, and two
 * no-argument load failures.
 */
public interface CompanySearchMvpView {
    void onLoadSuccess(ArrayList<CompanySearchModel> models);
    void onLoadFailure();
    void onLoadModelFailure();
    void onAddSuccess(CompanySearchModel model);
    void onAddFailure();
}
