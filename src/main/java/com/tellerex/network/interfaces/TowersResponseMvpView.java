/*
 * Callback contract that delivers a list of TowerModel on success, or a failure with no argument.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.TowerModel;

import java.util.ArrayList;

public interface TowersResponseMvpView {
	void onLoadTowersModelsSuccess(ArrayList<TowerModel> towers);
	void onLoadTowersModelsFailure();
}
