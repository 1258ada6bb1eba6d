package com.tellerex.network.interfaces;

import com.tellerex.models.QuestionnaireModel;

import java.util.ArrayList;

/**
 * Same shape, typed to QuestionnaireModel lists: data on load success, and none on add success or
 * any failure.
 */
public interface QuestionairResponseMvpView {
    void onLoadModelsSuccess(ArrayList<QuestionnaireModel> models);
    void onLoadModelsFailure();
    void onAddModelSuccess();
    void onAddModelFailure();
}
