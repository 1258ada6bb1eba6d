/*
 * Callback pair reporting a loaded list of AddionalServicesModel entries, or a failure that
 * carries no detail.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.AddionalServicesModel;

import java.util.ArrayList;

public interface AdditionalServicesResponseMvpView {
    void onLoadAdditionalServicesSuccess(ArrayList<AddionalServicesModel> models);
    void onLoadAdditionalServicesFailure();
}
