/*
 * Saves and lists records in the Firestore "COMPANIES_SUCCESS_CHANCES" collection, each holding a
 * set of companies together with the current user and location, and reports results through a
 * CompanySuccessChancesView. addChance assembles one record from the company list, the user model
 * stored as JSON in Prefs, the stored coordinates and an address derived from them, then writes
 * it. getModels reads all records and sorts them by date before handing them over.
 */
package com.tellerex.network;

import android.content.Context;

import com.tellerex.models.CompanyModel;
import com.tellerex.models.CompanySuccessChancesModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.interfaces.CompanySuccessChancesView;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class FirebaseCompanySuccessChances extends FirebaseOperations {
    private CollectionReference collectionReference = db.collection("COMPANIES_SUCCESS_CHANCES");

    public void addChance(Context context, ArrayList<CompanyModel> models, CompanySuccessChancesView view) {
        // Each name and id is followed by " , ", so the strings keep a trailing separator.
        // Example: companies A and B give "A , B , "; an empty list gives empty strings and a
        // record is still written.
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (CompanyModel model : models) {
            names.append(model.getName()).append(" , ");
            ids.append(model.getId()).append(" , ");
        }
        CompanySuccessChancesModel model = new CompanySuccessChancesModel();
        model.setCompanies_ids(ids.toString());
        model.setCompanies_names(names.toString());
        model.setAvailable(true);
        // The device clock at call time, which getModels later sorts on.
        model.setDate(Calendar.getInstance().getTime());
        Prefs prefs = new Prefs(context);
        // Requires a user model saved as JSON in Prefs; with none stored Gson returns null and the
        // getId call below throws before anything is written.
        UserModel userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);

        model.setLan(prefs.getMY_LOCATION_LAT());
        model.setLon(prefs.getMY_LOCATION_LON());
        // The address is resolved from the same stored coordinates set on lan and lon.
        model.setAddress(HomeNewFragment.getCompleteAddressString(context, prefs.getMY_LOCATION_LAT(), prefs.getMY_LOCATION_LON()));

        model.setUser_id(userModel.getId());
        model.setUser_name(userModel.getFirst_name() + " " + userModel.getLast_name());
        model.setUser_phone(userModel.getPhone_number());
        model.setUser_email(userModel.getEmail());
        addModel(model, view);

    }

    private void addModel(CompanySuccessChancesModel model, CompanySuccessChancesView view) {
        // The generated key is neither written back into the record nor returned; the view only
        // learns that the write succeeded.
        collectionReference.add(model).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                view.onAddModelSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onAddModelFailure();
            }
        });
    }

    public void getModels(CompanySuccessChancesView view) {
        collectionReference.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                ArrayList<CompanySuccessChancesModel> models = new ArrayList<>();
                for (QueryDocumentSnapshot document : task.getResult()) {
                    CompanySuccessChancesModel model = document.toObject(CompanySuccessChancesModel.class);
                    model.setId(document.getId());
                    models.add(model);
                }
                // Sorts oldest first. A pair where either date is null counts as equal, so records
                // without a date get no defined place in the order.
                Collections.sort(models, (model1, model2) -> {
                    if (model1.getDate() != null && model2.getDate() != null) {
                        return model1.getDate().compareTo(model2.getDate());
                    } else {
                        return 0;
                    }
                });
                view.onLoadModelsSuccess(models);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadModelsFailure();
            }
        });
    }
}
