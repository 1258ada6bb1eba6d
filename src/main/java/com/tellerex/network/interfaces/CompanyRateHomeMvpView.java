package com.tellerex.network.interfaces;

import com.tellerex.models.BestNetHomeModel;

import java.util.ArrayList;

/**
 * Callbacks for loading a BestNetHomeModel list and adding one entry, each with a no-argument
 * failure.
 */
public interface CompanyRateHomeMvpView {
    void onLoadBestNetHomeSuccess(ArrayList<BestNetHomeModel> models);
    void onLoadBestNetHomeFailure();
    void onAddBestNetHomeSuccess(BestNetHomeModel model);
    void onAddBestNetHomeFailure();
}
