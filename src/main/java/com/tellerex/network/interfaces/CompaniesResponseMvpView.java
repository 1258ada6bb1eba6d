/*
 * Callbacks reporting CompanyModel list loads, single loads, adds and URL updates. The
 * notification variants also pass a NotificationCompanyModel and the adapter row holder involved.
 * Java picks among those overloads at compile time from the holder's declared type.
 */
package com.tellerex.network.interfaces;

import com.tellerex.models.CompanyModel;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;

import java.util.ArrayList;

public interface CompaniesResponseMvpView {
    void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> models);
    void onLoadCompanyModelSuccess(CompanyModel model);
    void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationModel, CompanyProductsAdapter.ViewHolder holder);
    void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationModel, TowersAdapter.ViewHolder holder);
    /**
     * Differs from the previous overload only by the int position. A call without a position
     * resolves to the three-argument TowersAdapter version instead.
     */
    void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationModel, TowersAdapter.ViewHolder holder, int position);
    void onAddCompanyModelSuccess(CompanyModel model);
    void onLoadCompanyModelsFailure();
    void onLoadCompanyModelFailure();
    // A failed lookup for a row is reported as onLoadCompanyModelFailure() unless the view restores that row itself.
    default void onLoadCompanyModelFailure(CompanyProductsAdapter.ViewHolder holder) { onLoadCompanyModelFailure(); }
    default void onLoadCompanyModelFailure(TowersAdapter.ViewHolder holder) { onLoadCompanyModelFailure(); }
    /**
     * The outcome of a URL update carries no data, whether it succeeds or fails.
     */
    void onUpdateCompanyModelUrlSuccess();
    void onUpdateCompanyModelUrlFailure();
    void onAddCompanyModelFailure();
}
