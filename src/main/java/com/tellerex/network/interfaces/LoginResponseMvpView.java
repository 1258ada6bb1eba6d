package com.tellerex.network.interfaces;

/**
 * Login outcomes: a token string on success, otherwise a failure or a wrong-data signal without
 * detail.
 */
public interface LoginResponseMvpView {
    void onLoginSuccess(String token);
    void onLoginFailed();
    void onLoginDataWrong();
}
