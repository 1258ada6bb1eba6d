package com.tellerex.network;

import com.tellerex.models.AddionalServicesModel;
import com.tellerex.network.interfaces.AdditionalServicesResponseMvpView;
import com.tellerex.view.HomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * Reads the ADDIONAL_SERVICES collection and reports the result through the given view callback.
 */
public class FirebaseAddionalServices extends FirebaseOperations {


    private CollectionReference collectionReferenceAGENTS = db.collection("ADDIONAL_SERVICES");

    public void getAgents(AdditionalServicesResponseMvpView additionalServicesResponseMvpView) {

        collectionReferenceAGENTS.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        ArrayList<AddionalServicesModel> agentModels = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            AddionalServicesModel agentModel = document.toObject(AddionalServicesModel.class);
                            // The Firestore document id replaces any id value mapped from the
                            // document body.
                            agentModel.setId(document.getId());
                            // Only services of the currently selected country are shown
                            if(agentModel.getCountry_code().equals(HomeActivity.countryCode))
                            agentModels.add(agentModel);
                        }

                        // Success is reported even when no service matches the country, with an
                        // empty list.
                        additionalServicesResponseMvpView.onLoadAgentModelsSuccess(agentModels);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                additionalServicesResponseMvpView.onLoadAgentModelsFailure();
            }
        });
    }


}
