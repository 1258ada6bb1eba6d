package com.tellerex.network.interfaces;

import com.tellerex.models.ProductModel;

import java.util.ArrayList;

/**
 * Callbacks for listing ProductModel entries and adding one; successes carry the data and failures
 * carry nothing.
 */
public interface CompanyProductssResponseMvpView {
    void onLoadProductModelsSuccess(ArrayList<ProductModel> models);
    void onAddProductModelSuccess(ProductModel model);
    void onLoadProductModelsFailure();
    void onAddProductModelFailure();
}
