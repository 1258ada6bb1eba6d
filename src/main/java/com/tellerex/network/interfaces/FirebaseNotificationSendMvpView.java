package com.tellerex.network.interfaces;

import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TechnicalsAdapter;
import com.tellerex.view.adapters.TowersAdapter;

/**
 * The success overload is chosen at compile time by holder type. Failure gets no holder, so it
 * cannot identify the row that failed.
 */
public interface FirebaseNotificationSendMvpView {
    void onNotificationSendSuccess(TowersAdapter.ViewHolder holder);
    void onNotificationSendSuccess(CompanyProductsAdapter.ViewHolder holder);
    void onNotificationSendSuccess(TechnicalsAdapter.ViewHolder holder);
    void onNotificationSendFailed();
}
