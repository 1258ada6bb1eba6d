/*
 * Loads every document of the CITIES_COMPANIES collection in one read, maps each to a
 * CityCompanyModel and passes the whole list to onLoadCityCompanyModelsSuccess. When the read
 * fails, the complete listener returns early and the failure listener calls
 * onLoadCityCompanyModelsFailure instead.
 */
package com.tellerex.network;

import com.tellerex.models.CityCompanyModel;
import com.tellerex.network.interfaces.CitiesCompaniesResponseMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * Reads the CITIES_COMPANIES collection (which company serves which city) and reports the list
 * through the given view callback.
 */
public class FirebaseCitiesCompanies extends FirebaseOperations {

    /**
     * Resolved once per instance from the inherited db; it is private, so subclasses cannot
     * redirect it the way FirebaseCities allows.
     */
    private CollectionReference collectionReferenceCITIES_COMPANIES = db.collection("CITIES_COMPANIES");

    public void getCitiesCompanies(CitiesCompaniesResponseMvpView citiesCompaniesResponseMvpView) {

        collectionReferenceCITIES_COMPANIES.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        // An empty collection still produces an empty list and a success call.
                        ArrayList<CityCompanyModel> models = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            // Only the stored fields are mapped; unlike FirebaseCities, the
                            // document key is not set on the model.
                            models.add(document.toObject(CityCompanyModel.class));
                        }
                        citiesCompaniesResponseMvpView.onLoadCityCompanyModelsSuccess(models);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                citiesCompaniesResponseMvpView.onLoadCityCompanyModelsFailure();
            }
        });
    }
}
