/*
 * Reads and writes offer documents in the Firestore OFFERS collection and reports every outcome
 * through an OffersResponseMvpView callback, since each call is asynchronous and returns nothing.
 * It reuses the db handle inherited from FirebaseOperations. Both loaders map each document to an
 * OfferModel, overwrite its id with the document key, settle a country code and keep only models
 * whose code equals the static HomeActivity.countryCode, so that field must be set before loading.
 * A failed task reaches only the failure listener, because each completion listener returns early
 * when the task is unsuccessful.
 */
package com.tellerex.network;

import androidx.annotation.NonNull;

import com.tellerex.models.OfferModel;
import com.tellerex.network.interfaces.OffersResponseMvpView;
import com.tellerex.utilities.Config;
import com.tellerex.view.HomeActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseOffers extends FirebaseOperations {


    /**
     * Superclass field initialisers run first, so db is already set when this reference is built.
     */
    private CollectionReference collectionReferenceOFFERS = db.collection("OFFERS");

    /**
     * Adds offerModel as a new document with a generated key. On success it copies that key into
     * the model, hands the model to the callback, and then writes the key into the stored
     * document's id field. The callback fires before that second write completes, and the second
     * write's result is not observed.
     */
    public void addOffer(final OfferModel offerModel, final OffersResponseMvpView response) {

        offerModel.setId(collectionReferenceOFFERS.getId());
        collectionReferenceOFFERS.add(offerModel).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                offerModel.setId(documentReference.getId());

                response.onAddOfferModelSuccess(offerModel);
                collectionReferenceOFFERS.document(documentReference.getId()).update("id", documentReference.getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onAddOfferModelFailure();
            }
        });
    }


    /**
     * Downloads the whole collection and filters by country on the device. When nothing matches,
     * onLoadOfferModelsSuccess still receives an empty list.
     */
    public void getOffers(final OffersResponseMvpView response) {
        collectionReferenceOFFERS.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<OfferModel> data = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            OfferModel object = document.toObject(OfferModel.class);
                            // The document key replaces any mapped id, so the model carries the
                            // key it is stored under.
                            object.setId(document.getId());
                            // documents without a country code fall back to 218
                            try {
                                // getString throws when the field holds a non-string value, and
                                // the catch sends that case to the same fallback as a missing
                                // field.
                                object.setCountry_code(document.getString("country_code"));
                                if (object.getCountry_code() == null) {
                                    object.setCountry_code(Config.LIBYA);
                                }
                            } catch (Exception e) {
                                object.setCountry_code(Config.LIBYA);
                            }
                            // This is an exact string match. A document without country_code gets
                            // Config.LIBYA and is kept only when HomeActivity.countryCode equals
                            // Config.LIBYA. A null countryCode keeps nothing.
                            if (object.getCountry_code().equals(HomeActivity.countryCode)) {
                                data.add(object);
                            }
                        }
                        response.onLoadOfferModelsSuccess(data);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onLoadOfferModelsFailure();
            }
        });
    }

    /**
     * Works like getOffers, but the server narrows the query to documents whose company_id equals
     * companyID. The country filter still applies, so the company's offers for other countries are
     * left out.
     */
    public void getCompanyOffers(final String companyID, final OffersResponseMvpView response) {
        collectionReferenceOFFERS.whereEqualTo("company_id", companyID).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<OfferModel> data = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            OfferModel object = document.toObject(OfferModel.class);
                            object.setId(document.getId());
                            // documents without a country code fall back to 218
                            try {
                                object.setCountry_code(document.getString("country_code"));
                                if (object.getCountry_code() == null) {
                                    object.setCountry_code(Config.LIBYA);
                                }
                            } catch (Exception e) {
                                object.setCountry_code(Config.LIBYA);
                            }
                            if (object.getCountry_code().equals(HomeActivity.countryCode)) {
                                data.add(object);
                            }
                        }
                        response.onLoadOfferModelsSuccess(data);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onLoadOfferModelsFailure();
            }
        });
    }

}
