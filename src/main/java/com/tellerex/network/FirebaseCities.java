/*
 * Loads all documents of a city collection in one read, turns each into a CityModel carrying its
 * document id, and passes the list to the view. The collection reference is protected, so a
 * subclass constructor can point the same loading code at another collection, as
 * FirebaseCitiesShop does.
 */
package com.tellerex.network;

import com.tellerex.models.CityModel;
import com.tellerex.network.interfaces.CitiesResponseMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * Reads the CITIES collection and reports the list through the given view callback.
 */
public class FirebaseCities extends FirebaseOperations {

    /**
     * Protected and not final: this initializer runs first, and a subclass constructor may then
     * replace the reference before getCities is called.
     */
    protected CollectionReference collectionReferenceCITIES = db.collection("CITIES");

    public void getCities(CitiesResponseMvpView citiesResponseMvpView) {

        collectionReferenceCITIES.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        // An empty collection gives an empty list, which is still reported through
                        // the success callback.
                        ArrayList<CityModel> cityModels = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            CityModel cityModel = document.toObject(CityModel.class);
                            // Sets the model id from the document key itself, overriding any id
                            // that toObject took from the fields.
                            cityModel.setId(document.getId());
                            cityModels.add(cityModel);
                        }
                        citiesResponseMvpView.onLoadCityModelsSuccess(cityModels);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                citiesResponseMvpView.onLoadCityModelsFailure();
            }
        });
    }
}
