/*
 * Reports a CardAddResponse on success, or a failure message string.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.CardAddResponse;

public interface CardAddView {
    void onLoadSuccess(CardAddResponse model);
    void onLoadFailure(String message);
}
