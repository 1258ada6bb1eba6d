package com.tellerex.network.interfaces;

import com.tellerex.models.QuestionnaireAnswerModel;

import java.util.ArrayList;

/**
 * QuestionnaireAnswerModel list loads and adds; unlike QuestionairAnswersResponseMvpView, the add
 * success hands back the answer model.
 */
public interface QuestionnaireInternalResponseMvpView {
    void onLoadModelsSuccess(ArrayList<QuestionnaireAnswerModel> models);
    void onLoadModelsFailure();
    void onAddModelSuccess(QuestionnaireAnswerModel answerModel);
    void onAddModelFailure();
}
