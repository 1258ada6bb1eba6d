/*
 * Callbacks for three BestNetHomeModel operations: a single load, a list load and an add. Each has
 * its own data-carrying success and a failure with no arguments.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.BestNetHomeModel;

import java.util.ArrayList;

public interface BestNetHomeMvpView {
    void onLoadBestNestHomeModelSuccess(BestNetHomeModel model);
    void onLoadBestNestHomeModelFailure();
    void onLoadBestNestHomeModelsSuccess(ArrayList<BestNetHomeModel> models);
    void onLoadBestNestHomeModelsFailure();
    void onAddBestNestHomeModelSuccess(BestNetHomeModel model);
    void onAddBestNestHomeModelFailure();
}
