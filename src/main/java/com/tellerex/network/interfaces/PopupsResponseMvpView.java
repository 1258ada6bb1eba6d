package com.tellerex.network.interfaces;

import com.tellerex.models.PopupsModel;

import java.util.ArrayList;

/**
 * PopupsModel list loads, single loads and adds, plus an image upload whose success returns the
 * uploaded image's URL as a string.
 */
public interface PopupsResponseMvpView {
    void onLoadPopupModelsSuccess(ArrayList<PopupsModel> models);
    void onLoadModelSuccess(PopupsModel model);
    void onAddPopupModelSuccess(PopupsModel model);
    void onLoadPopupModelsFailure();
    void onLoadModelFailure();
    void onUploadImageSuccess(String imageUrl);
    void onUploadImageFailure();
    void onAddPopupModelFailure();
}
