/*
 * Loads towers from the Firestore collection "TOWERS" and manages their ratings in "TOWERS_RATES",
 * reporting each result to view callbacks. Tower lists are filtered on the device to the country
 * in HomeActivity.countryCode, optionally after a server-side query on company_id. Rating loads
 * compute an average and whether a user may rate again. A new rating is stored with its generated
 * id copied into its "id" field. View holders pass through so the adapter can update the row that
 * asked.
 */
package com.tellerex.network;

import androidx.annotation.NonNull;

import com.tellerex.models.RateModel;
import com.tellerex.models.TowerModel;
import com.tellerex.network.interfaces.RateResponseMvpView;
import com.tellerex.network.interfaces.TowersResponseMvpView;
import com.tellerex.utilities.CommonUtilities;
import com.tellerex.utilities.Config;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.TowersAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;

/**
 * Towers and their ratings in "TOWERS" and "TOWERS_RATES".
 */
public class FirebaseTowers extends FirebaseOperations {
    private CollectionReference collectionReferenceTOWERS = db.collection("TOWERS");
    private CollectionReference collectionReferenceTOWERS_RATES = db.collection("TOWERS_RATES");

    /**
     * Reads the whole collection and keeps only towers whose country code, after the fallback
     * below, equals HomeActivity.countryCode at the moment the result arrives.
     */
    public void getTowers(TowersResponseMvpView view) {
        collectionReferenceTOWERS.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<TowerModel> towerModelArrayList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            TowerModel towerModel = document.toObject(TowerModel.class);
                            towerModel.setId(document.getId());

                            // getString yields null when country_code is absent and throws when it
                            // holds a non-string. Both cases become Config.LIBYA, so the equals
                            // below never sees null, and such towers show only when the current
                            // country is Config.LIBYA.
                            try {
                                towerModel.setCountry_code(document.getString("country_code"));
                                if (towerModel.getCountry_code() == null)
                                    towerModel.setCountry_code(Config.LIBYA);
                            } catch (Exception e) {
                                towerModel.setCountry_code(Config.LIBYA);
                            }
                            if (towerModel.getCountry_code().equals(HomeActivity.countryCode)) {
                                towerModelArrayList.add(towerModel);
                            }
                        }
                        view.onLoadTowersModelsSuccess(towerModelArrayList);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onLoadTowersModelsFailure();
                    }
                });
    }

    /**
     * Filters on company_id in the query, so only that company's towers are downloaded. It then
     * applies the same country fallback and filter as getTowers(view), so a tower of this company
     * in another country is dropped.
     */
    public void getTowers(String company_id, TowersResponseMvpView view) {
        collectionReferenceTOWERS.whereEqualTo("company_id", company_id)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it

                        ArrayList<TowerModel> towerModelArrayList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            TowerModel towerModel = document.toObject(TowerModel.class);
                            towerModel.setId(document.getId());

                            try {
                                towerModel.setCountry_code(document.getString("country_code"));
                                if (towerModel.getCountry_code() == null)
                                    towerModel.setCountry_code(Config.LIBYA);
                            } catch (Exception e) {
                                towerModel.setCountry_code(Config.LIBYA);
                            }
                            if (towerModel.getCountry_code().equals(HomeActivity.countryCode)) {
                                towerModelArrayList.add(towerModel);
                            }
                        }
                        view.onLoadTowersModelsSuccess(towerModelArrayList);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onLoadTowersModelsFailure();
                    }
                });
    }

    /**
     * Follows the same steps as the technicals rating load: every rating of rated_thing_id counts
     * toward the average, and only user_id's newest rating date decides canRate.
     */
    public void getTowerRates(String rated_thing_id, String user_id, TowersAdapter.ViewHolder viewHolder, RateResponseMvpView view) {

        collectionReferenceTOWERS_RATES.whereEqualTo("rated_thing_id", rated_thing_id)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<RateModel> rateModelArrayList = new ArrayList<>();
                        Date dateAdded = null;
                        float total = 0;
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            RateModel rateModel = document.toObject(RateModel.class);
                            rateModel.setId(document.getId());
                            rateModelArrayList.add(rateModel);
                            total += rateModel.getRate();
                            // With several ratings by the same user, the newest date is kept.
                            if (rateModel.getUser_id().equals(user_id) && (dateAdded == null || rateModel.getDate().after(dateAdded))) {
                                dateAdded = rateModel.getDate();
                            }
                        }
                        // Rates 2, 4 and 5 give 11 / 3 ≈ 3.67. An item with no ratings gives 0f /
                        // 0, which is NaN in float arithmetic rather than an error.
                        float average = total / rateModelArrayList.size();
                        // A user may rate again once 30 days have passed since their last rating
                        boolean canRate = dateAdded == null || (CommonUtilities.daysDifference(dateAdded, CommonUtilities.getCurrentDate()) >= 30);
                        // dateAdded is null when user_id has no rating for this tower, which
                        // allows rating at once. Otherwise a daysDifference of 30 or more allows
                        // it.
                        view.onLoadRatesSuccess(average, canRate, viewHolder);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onLoadRatesFailure(viewHolder);
                    }
                });
    }

    /**
     * No 30-day check happens here, so that rule holds only if the caller consulted canRate from
     * getTowerRates first.
     */
    public void setTowerRate(RateModel model, TowersAdapter.ViewHolder viewHolder, RateResponseMvpView view) {
        collectionReferenceTOWERS_RATES.add(model)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        // The document id generated by add is copied into the model before the
                        // view sees it. It is then written to the document's "id" field by a
                        // separate update that has no listener.
                        model.setId(documentReference.getId());
                        view.onAddRateSuccess(model, viewHolder);
                        collectionReferenceTOWERS_RATES.document(documentReference.getId()).update("id", documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onAddRateFailure(viewHolder);
                    }
                });
    }
}
