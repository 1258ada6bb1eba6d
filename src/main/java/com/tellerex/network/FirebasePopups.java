/*
 * Loads popup documents from the Firestore POPUPS collection using the db handle inherited from
 * FirebaseOperations, and reports through a PopupsResponseMvpView. getPopups downloads the whole
 * collection and keeps only popups whose country code, with a Config.LIBYA fallback, equals the
 * static HomeActivity.countryCode. getModel fetches a single popup by its stored id field. Both
 * calls are asynchronous and report only through callbacks, with failed tasks reaching only the
 * failure listeners.
 */
package com.tellerex.network;

import androidx.annotation.NonNull;

import com.tellerex.models.PopupsModel;
import com.tellerex.network.interfaces.PopupsResponseMvpView;
import com.tellerex.utilities.Config;
import com.tellerex.view.HomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebasePopups extends FirebaseOperations {


    private CollectionReference collectionReferencePOPUPS = db.collection("POPUPS");

    /**
     * Filtering happens on the device after a full download. When nothing matches,
     * onLoadPopupModelsSuccess still receives an empty list.
     */
    public void getPopups(final PopupsResponseMvpView response) {
        collectionReferencePOPUPS.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<PopupsModel> data = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            PopupsModel object = document.toObject(PopupsModel.class);
                            // Uses the document key as the id. getModel later searches the stored
                            // id field, so an id taken from here finds the popup there only if the
                            // two are equal.
                            object.setId(document.getId());
                            // documents without a country code fall back to 218
                            try {
                                // getString throws when the field is not a string, and the catch
                                // routes that case to the fallback too.
                                object.setCountry_code(document.getString("country_code"));
                                if (object.getCountry_code() == null) {
                                    object.setCountry_code(Config.LIBYA);
                                }
                            } catch (Exception e) {
                                object.setCountry_code(Config.LIBYA);
                            }
                            // HomeActivity.countryCode must already be set; a null value matches
                            // nothing and leaves the list empty.
                            if (object.getCountry_code().equals(HomeActivity.countryCode)) {
                                data.add(object);
                            }
                        }
                        response.onLoadPopupModelsSuccess(data);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onLoadPopupModelsFailure();
            }
        });
    }

    /**
     * Queries on the stored id field, not the document key, and takes at most one match. Both no
     * match and a failed query end in onLoadModelFailure, so callers cannot tell them apart. No
     * country filter applies here, and the id is left as mapped.
     */
    public void getModel(final PopupsResponseMvpView response, String id) {
        collectionReferencePOPUPS.whereEqualTo("id", id).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                if (task.getResult().size() != 0) {
                    PopupsModel popupsModel = task.getResult().getDocuments().get(0).toObject(PopupsModel.class);
                    response.onLoadModelSuccess(popupsModel);
                } else response.onLoadModelFailure();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onLoadModelFailure();
            }
        });
    }

}
