/*
 * Single callback that hands a chosen AddionalServicesModel back to whoever implements it.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.AddionalServicesModel;

public interface AddtionalServicesSelectedView {
    void onAddtionalServiceSelected(AddionalServicesModel model);
}
