/*
 * Four login outcomes: success with the UserModel, a general failure, a wrong password, or a login
 * that does not exist.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.UserModel;

public interface CheckUserLoginResponseMvpView {
    void onLoginSuccess(UserModel userModel);
    void onLoadFailure();
    void onPasswordWrong();
    void onLoginNotExist();
}
