/*
 * Callbacks for listing BloggerModel entries and adding one; successes carry the data and failures
 * carry nothing.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.BloggerModel;

import java.util.ArrayList;

public interface BloggersResponseMvpView {
    void onLoadModelsSuccess(ArrayList<BloggerModel> models);
    void onLoadModelsFailure();
    void onAddModelSuccess(BloggerModel model);
    void onAddModelFailure();
}
