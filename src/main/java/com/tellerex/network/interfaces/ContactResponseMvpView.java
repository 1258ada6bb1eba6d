package com.tellerex.network.interfaces;

import com.tellerex.models.ContactModel;

/**
 * Outcome of adding a ContactModel: the model on success, nothing on failure.
 */
public interface ContactResponseMvpView {
    void onAddContactModelSuccess(ContactModel model);
    void onAddContactModelFailure();
}
