/*
 * Callback pair for a device update: success carries a result string, and failure has no
 * arguments.
 */
package com.tellerex.network.interfaces;

public interface UpdateLoggedDeviceResponseMvpView {
	void onUpdateLoggedDeviceSuccess(String result);
	void onUpdateLoggedDeviceFailed();
}
