/*
 * Callbacks through which FirebaseCompanyNotifi reports results: one pair for the company_id
 * query, and add outcomes overloaded by view holder type so one listener serves rows of
 * CompanyProductsAdapter and TowersAdapter. Implementers must supply all seven methods, including
 * ones they never receive.
 */
package com.tellerex.notiifications.network;

import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;

import java.util.ArrayList;

public interface NotifiCompanyResponseMvpView {
    void onLoadNotifiCompanyModelsSuccess(ArrayList<NotificationCompanyModel> models);
    void onLoadNotifiCompanyModelsFailure();
    void onAddNotifiCompanyModelSuccess(NotificationCompanyModel model, CompanyProductsAdapter.ViewHolder viewHolder);
    void onAddNotifiCompanyModelFailure(CompanyProductsAdapter.ViewHolder viewHolder);
    void onAddNotifiCompanyModelSuccess(NotificationCompanyModel model, TowersAdapter.ViewHolder viewHolder);
    void onAddNotifiCompanyModelSuccess(NotificationCompanyModel model, TowersAdapter.ViewHolder viewHolder,int send_as, int rate_value);
    void onAddNotifiCompanyModelFailure(TowersAdapter.ViewHolder viewHolder);
}
