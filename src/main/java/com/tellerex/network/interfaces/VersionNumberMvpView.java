/*
 * Callback contract for version data: set and load each have success and failure methods, and the
 * load also has a separate outcome for wrong data that still passes the model.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.MobileAppVersionModel;

public interface VersionNumberMvpView {
	void onSetVersionModelSuccess(MobileAppVersionModel model);
	void onSetVersionModelFailure();
	void onLoadVersionModelSuccess(MobileAppVersionModel model);
	void onLoadVersionModelFailure();
	void onLoadVersionModelWrongData(MobileAppVersionModel model);
}
