/*
 * Three outcomes: success with a UserModel, a plain failure, and a separate wrong-data case,
 * neither of the last two carrying detail.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.UserModel;

public interface CheckLoggedDeviceResponseMvpView {
    void onCheckLoggedDeviceSuccess(UserModel model);
    void onCheckLoggedDeviceFailed();
    void onCheckLoggedDeviceDataWrong();
}
