package com.tellerex.network.interfaces;

import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TechnicalsAdapter;
import com.tellerex.view.adapters.TowersAdapter;

/**
 * The success and failure overloads are chosen at compile time by holder type. A row's failure
 * is reported as onNotificationSendFailed() unless the view restores that row itself.
 */
public interface FirebaseNotificationSendMvpView {
    void onNotificationSendSuccess(TowersAdapter.ViewHolder holder);
    void onNotificationSendSuccess(CompanyProductsAdapter.ViewHolder holder);
    void onNotificationSendSuccess(TechnicalsAdapter.ViewHolder holder);
    void onNotificationSendFailed();
    default void onNotificationSendFailed(TowersAdapter.ViewHolder holder) { onNotificationSendFailed(); }
    default void onNotificationSendFailed(CompanyProductsAdapter.ViewHolder holder) { onNotificationSendFailed(); }
    default void onNotificationSendFailed(TechnicalsAdapter.ViewHolder holder) { onNotificationSendFailed(); }
}
