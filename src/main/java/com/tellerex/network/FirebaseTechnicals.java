/*
 * Reads and writes technicals in the Firestore collection "TECHNICALS" and their ratings in
 * "TECHNICALS_RATES", reporting each result through view callbacks. Technicals can be loaded for
 * the current country, read from the static HomeActivity.countryCode when each result arrives.
 * They can also be loaded for one company, matched against five company id fields. Ratings are
 * loaded per rated item to compute an average and whether a given user may rate again, and a new
 * rating is added with its generated id written back. Adapter view holders pass through each call
 * so the callback can update the row that asked.
 */
package com.tellerex.network;

import androidx.annotation.NonNull;

import com.tellerex.models.RateModel;
import com.tellerex.models.TechnicalModel;
import com.tellerex.network.interfaces.RateTechnicalResponseMvpView;
import com.tellerex.network.interfaces.TechnicalsResponseMvpView;
import com.tellerex.utilities.CommonUtilities;
import com.tellerex.utilities.Config;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.TechnicalsAdapter;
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

public class FirebaseTechnicals extends FirebaseOperations {
    private CollectionReference collectionReferenceTECHNICALS = db.collection("TECHNICALS");
    /**
     * Ratings are tied to a technical only through their rated_thing_id field, which
     * getTechnicalRates queries on.
     */
    private CollectionReference collectionReferenceTECHNICALS_RATES = db.collection("TECHNICALS_RATES");


    public void addTechnical(TechnicalModel model, TechnicalsResponseMvpView view) {
        model.setId(collectionReferenceTECHNICALS.getId());
        collectionReferenceTECHNICALS.add(model)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        // After Firestore creates the document, the model takes its generated id.
                        // The view is told before the update that copies the same id into the
                        // document's "id" field, and that update has no listener.
                        model.setId(documentReference.getId());
                        view.onAddTechnicalModelSuccess(model);
                        collectionReferenceTECHNICALS.document(documentReference.getId()).update("id", documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onAddTechnicalModelFailure();
                    }
                });
    }

    /**
     * Reads the whole collection and filters by country on the device. It compares against
     * HomeActivity.countryCode as it stands when the result arrives, so that static field must be
     * set by then.
     */
    public void getTechnicals(TechnicalsResponseMvpView view) {
        collectionReferenceTECHNICALS
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<TechnicalModel> technicalModelArrayList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            TechnicalModel technicalModel = document.toObject(TechnicalModel.class);
                            technicalModel.setId(document.getId());
                            // A missing country_code gives null, and a non-string value makes
                            // getString throw. Both become Config.LIBYA, which keeps the equals
                            // call below from ever seeing null.
                            try {
                                technicalModel.setCountry_code(document.getString("country_code"));
                                if (technicalModel.getCountry_code() == null)
                                    technicalModel.setCountry_code(Config.LIBYA);
                            } catch (Exception e) {
                                technicalModel.setCountry_code(Config.LIBYA);
                            }


                            if (technicalModel.getCountry_code().equals(HomeActivity.countryCode))
                                technicalModelArrayList.add(technicalModel);
                        }
                        view.onLoadTechnicalModelsSuccess(technicalModelArrayList);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onLoadTechnicalModelsFailure();
                    }
                });
    }

    /**
     * Reads the whole collection and keeps a technical when company_id equals any of its five
     * company id fields, checked in order from 1 to 5. Because of the else-if chain, a technical
     * listing the id in fields 2 and 4 is added once, at the field 2 check. No country filter
     * applies here.
     */
    public void getTechnicals(String company_id, TechnicalsResponseMvpView view) {
        collectionReferenceTECHNICALS
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it

                        ArrayList<TechnicalModel> technicalModelArrayList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            TechnicalModel technicalModel = document.toObject(TechnicalModel.class);
                            // company_id is the receiver of equals, so a null company field on the
                            // model simply does not match.
                            if (company_id.equals(technicalModel.getCompany_id_1())) {
                                technicalModel.setId(document.getId());
                                technicalModelArrayList.add(technicalModel);
                            } else if (company_id.equals(technicalModel.getCompany_id_2())) {
                                technicalModel.setId(document.getId());
                                technicalModelArrayList.add(technicalModel);
                            } else if (company_id.equals(technicalModel.getCompany_id_3())) {
                                technicalModel.setId(document.getId());
                                technicalModelArrayList.add(technicalModel);
                            } else if (company_id.equals(technicalModel.getCompany_id_4())) {
                                technicalModel.setId(document.getId());
                                technicalModelArrayList.add(technicalModel);
                            } else if (company_id.equals(technicalModel.getCompany_id_5())) {
                                technicalModel.setId(document.getId());
                                technicalModelArrayList.add(technicalModel);
                            }
                        }
                        view.onLoadTechnicalModelsSuccess(technicalModelArrayList);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onLoadTechnicalModelsFailure();
                    }
                });
    }


    /**
     * Loads every rating whose rated_thing_id matches, then reports the average rate and whether
     * user_id may rate again. viewHolder is handed back unchanged so the adapter knows which row
     * to update.
     */
    public void getTechnicalRates(String rated_thing_id, String user_id, TechnicalsAdapter.ViewHolder viewHolder, RateTechnicalResponseMvpView view) {

        collectionReferenceTECHNICALS_RATES.whereEqualTo("rated_thing_id", rated_thing_id)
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
                            // If the user rated more than once, the date kept is the newest one.
                            if (rateModel.getUser_id().equals(user_id) && (dateAdded == null || rateModel.getDate().after(dateAdded))) {
                                dateAdded = rateModel.getDate();
                            }
                        }
                        // The average covers all users' ratings: rates 4, 5 and 3 give 12 / 3 =
                        // 4.0. With no ratings the division is 0f / 0, which in float arithmetic
                        // is NaN rather than an exception.
                        float average = total / rateModelArrayList.size();
                        // A user may rate again once 30 days have passed since their last rating
                        boolean canRate = dateAdded == null || (CommonUtilities.daysDifference(dateAdded, CommonUtilities.getCurrentDate()) >= 30);
                        // dateAdded stays null when none of the ratings is by user_id, so a first
                        // rating is always allowed. Otherwise the limit is inclusive: a
                        // daysDifference of 30 allows rating, and 29 does not.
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
     * The 30-day rule from getTechnicalRates is not applied here, so it holds only if the caller
     * checks canRate before calling.
     */
    public void setTechnicalRate(RateModel model, TechnicalsAdapter.ViewHolder viewHolder, RateTechnicalResponseMvpView view) {
        collectionReferenceTECHNICALS_RATES.add(model)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        // The view receives the model with its generated id. The same id is then
                        // written into the document's "id" field by a separate update whose result
                        // no listener watches.
                        model.setId(documentReference.getId());
                        view.onAddRateSuccess(model, viewHolder);
                        collectionReferenceTECHNICALS_RATES.document(documentReference.getId()).update("id", documentReference.getId());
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
