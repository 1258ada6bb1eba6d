/*
 * The same six callbacks again, typed to BestNetWorksModel: a single load, a list load and an add.
 * Each success carries the model or list, and each failure takes no arguments.
 */
package com.tellerex.network.interfaces;

import com.tellerex.view.select_wisp.works.BestNetWorksModel;

import java.util.ArrayList;

public interface BestNetWorksMvpView {
    void onLoadBestNestHomeModelSuccess(BestNetWorksModel model);
    void onLoadBestNestHomeModelFailure();

    void onLoadBestNestHomeModelsSuccess(ArrayList<BestNetWorksModel> models);

    void onLoadBestNestHomeModelsFailure();

    void onAddBestNestHomeModelSuccess(BestNetWorksModel model);

    void onAddBestNestHomeModelFailure();
}
