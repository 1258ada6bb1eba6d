package com.tellerex.network.interfaces;

import com.tellerex.models.IdeaModel;

import java.util.ArrayList;

/**
 * IdeaModel list loads and single adds, with data on success and nothing on failure.
 */
public interface IdeasResponseMvpView {
    void onLoadModelsSuccess(ArrayList<IdeaModel> models);
    void onLoadModelsFailure();
    void onAddModelSuccess(IdeaModel model);
    void onAddModelFailure();
}
