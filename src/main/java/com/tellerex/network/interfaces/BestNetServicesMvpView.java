/*
 * Uses the same six callback names as BestNetHomeMvpView, typed to BestNetServiceProviderModel. A
 * class implementing both interfaces gets one shared body for each no-argument failure method.
 */
package com.tellerex.network.interfaces;

import com.tellerex.view.select_wisp.services.BestNetServiceProviderModel;

import java.util.ArrayList;

public interface BestNetServicesMvpView {
    void onLoadBestNestHomeModelSuccess(BestNetServiceProviderModel model);
    void onLoadBestNestHomeModelFailure();
    void onLoadBestNestHomeModelsSuccess(ArrayList<BestNetServiceProviderModel> models);
    void onLoadBestNestHomeModelsFailure();
    void onAddBestNestHomeModelSuccess(BestNetServiceProviderModel model);
    void onAddBestNestHomeModelFailure();
}
