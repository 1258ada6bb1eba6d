/*
 * Loads the ADDIONAL_SERVICES Firestore collection on each call and hands the result to the view
 * callback. Every document is downloaded, mapped to AddionalServicesModel with its document id,
 * and kept only if its country code matches HomeActivity.countryCode. The kept list goes to
 * onLoadAdditionalServicesSuccess, and a failed read goes to onLoadAdditionalServicesFailure.
 */
package com.tellerex.network;

import com.tellerex.models.AddionalServicesModel;
import com.tellerex.network.interfaces.AdditionalServicesResponseMvpView;
import com.tellerex.utilities.Config;
import com.tellerex.view.HomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseAddionalServices extends FirebaseOperations {


    /**
     * Java runs superclass field initializers first, so the inherited db is ready when this
     * reference is built.
     */
    private CollectionReference collectionReferenceADDIONAL_SERVICES = db.collection("ADDIONAL_SERVICES");

    public void getAdditionalServices(AdditionalServicesResponseMvpView additionalServicesResponseMvpView) {

        collectionReferenceADDIONAL_SERVICES.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<AddionalServicesModel> serviceModels = new ArrayList<>();
                        // HomeActivity.countryCode is read when the results arrive, not when
                        // getAdditionalServices is called, so a country change in between applies
                        // to this load.
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            AddionalServicesModel serviceModel = document.toObject(AddionalServicesModel.class);
                            // The document id overrides any id stored in the fields.
                            serviceModel.setId(document.getId());
                            // Only services of the currently selected country are shown; those
                            // without a country code count as "218", as agents and offers do
                            if(HomeActivity.countryCode.equals(serviceModel.getCountry_code() != null ? serviceModel.getCountry_code() : Config.LIBYA))
                            serviceModels.add(serviceModel);
                        }

                        // Success is reported even when no service matches, with an empty list.
                        additionalServicesResponseMvpView.onLoadAdditionalServicesSuccess(serviceModels);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                additionalServicesResponseMvpView.onLoadAdditionalServicesFailure();
            }
        });
    }


}
