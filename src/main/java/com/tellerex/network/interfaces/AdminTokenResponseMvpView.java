/*
 * Callback pair delivering a notificationToken model on success, or a failure with no detail.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.notificationToken;

public interface AdminTokenResponseMvpView {
    void onLoadTokenModelSuccess(notificationToken model);
    void onLoadTokenModelFailure();
}
