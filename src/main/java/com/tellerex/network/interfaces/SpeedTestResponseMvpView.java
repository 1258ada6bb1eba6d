/*
 * Callback contract with separate success and failure methods for loading a list of SpeedTestModel
 * and for adding one.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.SpeedTestModel;

import java.util.ArrayList;

public interface SpeedTestResponseMvpView {
	void onLoadModelsSuccess(ArrayList<SpeedTestModel> models);
	void onLoadModelsFailure();

	void onAddModelSuccess(SpeedTestModel model);
	void onAddModelFailure();
}
