package com.tellerex.network.interfaces;

import com.tellerex.models.TowerModel;

import java.util.ArrayList;

/**
 * TowerModel callbacks for a list load and a single add; each success carries data and each
 * failure takes no arguments.
 */
public interface CompanyTowersResponseMvpView {
    void onLoadTowerModelsSuccess(ArrayList<TowerModel> models);
    void onAddTowerModelSuccess(TowerModel model);
    void onLoadTowerModelsFailure();
    void onAddTowerModelFailure();
}
