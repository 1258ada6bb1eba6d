/*
 * Callback contract through which TowersViewModel delivers its full and nearest-tower lists.
 */
package com.tellerex.view_models;

import com.tellerex.models.TowersAdapterModel;

import java.util.ArrayList;

public interface TowersViewModelInterface {

    void onLoadSuccess(ArrayList<TowersAdapterModel> allTowersAdapterModels, ArrayList<TowersAdapterModel> towersAdapterModels);

    void onLoadFailure();
}
