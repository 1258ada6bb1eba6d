package com.tellerex.network.interfaces;

import com.tellerex.models.UserModel;

/**
 * Three outcomes for loading a UserModel: success with the model, a failure, or wrong data, the
 * last two without detail.
 */
public interface LoadUserModelResponseMvpView {
    void onLoadUserModelSuccess(UserModel model);
    void onLoadUserModelFailure();
    void onLoadUserModelDataWrong();
}
