/*
 * Callbacks through which FirebaseTechNotifi reports results: success and failure for the
 * technical_id query, plus add outcomes with and without a TechnicalsAdapter view holder, matching
 * the two addNotifi overloads.
 */
package com.tellerex.notiifications.network;

import com.tellerex.notiifications.models.NotificationTechModel;
import com.tellerex.view.adapters.TechnicalsAdapter;

import java.util.ArrayList;

public interface NotifiTechResponseMvpView {
    void onLoadNotifiTechModelsSuccess(ArrayList<NotificationTechModel> models);
    void onLoadNotifiTechModelsFailure();
    void onAddNotifiTechModelSuccess(NotificationTechModel model, TechnicalsAdapter.ViewHolder viewHolder);
    void onAddNotifiTechModelSuccess(NotificationTechModel model);
    void onAddNotifiTechModelFailure(TechnicalsAdapter.ViewHolder viewHolder);
    void onAddNotifiTechModelFailure();
}
