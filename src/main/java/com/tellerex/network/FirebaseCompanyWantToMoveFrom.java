/*
 * Builds and lists entries in the "COMPANY_WANT_TO_MOVE_FROM" collection, reporting results only
 * through CompanyWantToMoveFromView callbacks. The public addModel assembles an entry from its
 * arguments, the user profile stored as JSON in Prefs and the stored location. It then passes the
 * entry to the private addModel for the write. getModels loads the whole collection, sets each id
 * from its document key and sorts by date before handing the list over.
 */
package com.tellerex.network;

import android.content.Context;

import com.tellerex.models.CompanyWantToMoveFromModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.interfaces.CompanyWantToMoveFromView;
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
import java.util.Date;

public class FirebaseCompanyWantToMoveFrom extends FirebaseOperations {

    private CollectionReference collectionReference = db.collection("COMPANY_WANT_TO_MOVE_FROM");

    public void addModel(Context context, String company_id, String company_name, String type_of_move, CompanyWantToMoveFromView view) {
        CompanyWantToMoveFromModel model = new CompanyWantToMoveFromModel();
        model.setCompany_id(company_id);
        model.setCompany_name(company_name);
        model.setType_of_move(type_of_move);
        // New entries start as available and are stamped with the device's current time, and
        // getModels later sorts on that time.
        model.setAvailable(true);
        model.setDate(Calendar.getInstance().getTime());


        Prefs prefs = new Prefs(context);
        // Requires a stored user model. If the preference holds no JSON, Gson returns null and the
        // userModel calls below throw before anything is written.
        UserModel userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);
        model.setLan(prefs.getMY_LOCATION_LAT());
        model.setLon(prefs.getMY_LOCATION_LON());
        // The address is resolved from the same stored coordinates as lan and lon, so the three
        // fields describe one place.
        model.setAddress(HomeNewFragment.getCompleteAddressString(context,prefs.getMY_LOCATION_LAT(),prefs.getMY_LOCATION_LON()));

        model.setUser_id(userModel.getId());
        // Example: first name "A" and last name "B" give "A B"; a null part is printed as the word
        // null.
        model.setUser_name(userModel.getFirst_name() + " " + userModel.getLast_name());
        model.setUser_phone(userModel.getPhone_number());
        model.setUser_email(userModel.getEmail());


        addModel(model, view);
    }

    /**
     * No id is written into the stored document on this path; getModels supplies each id from the
     * document key when reading.
     */
    private void addModel(CompanyWantToMoveFromModel model, CompanyWantToMoveFromView view) {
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
    /**
     * Reads the entire collection with no filter, so every entry from every user and company is
     * returned.
     */
    public void getModels(CompanyWantToMoveFromView view) {
        collectionReference.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it

                ArrayList<CompanyWantToMoveFromModel> models = new ArrayList<>();

                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {

                    CompanyWantToMoveFromModel model = queryDocumentSnapshot.toObject(CompanyWantToMoveFromModel.class);
                    model.setId(queryDocumentSnapshot.getId());

                    models.add(model);
                }

                // Sorts oldest first, e.g. entries dated day 5 and day 3 come out as day 3 then
                // day 5. If either date is null, the pair compares equal.
                Collections.sort(models, (object1, object2) -> {
                    Date date1 = object1.getDate();
                    Date date2 = object2.getDate();
                    if (date1 == null || date2 == null){
                        return 0;
                    }
                    return date1.compareTo(date2);
                });

                // An empty collection is still reported as success, with an empty list.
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
