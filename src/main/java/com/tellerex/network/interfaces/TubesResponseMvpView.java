/*
 * Callback contract with success and failure methods for loading a list of TubeModel and for
 * adding one.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.TubeModel;

import java.util.ArrayList;

public interface TubesResponseMvpView {
	void onLoadTubeModelsSuccess(ArrayList<TubeModel> models);
	void onLoadTubeModelsFailure();

	void onAddTubeModelSuccess(TubeModel model);
	void onAddTubeModelFailure();
}
