package com.tellerex.network.interfaces;

import com.tellerex.models.QuestionnaireAnswerModel;

import java.util.ArrayList;

/**
 * QuestionnaireAnswerModel list loads and adds; the add success returns no model and only signals
 * completion.
 */
public interface QuestionairAnswersResponseMvpView {
    void onLoadModelsSuccess(ArrayList<QuestionnaireAnswerModel> models);
    void onLoadModelsFailure();
    void onAddModelSuccess();
    void onAddModelFailure();
}
