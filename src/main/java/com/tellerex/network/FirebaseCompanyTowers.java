/*
 * Stores tower records in the Firestore "TOWERS" collection and reads them back, reporting each
 * outcome to a CompanyTowersResponseMvpView. Both methods return at once, and results arrive later
 * on Task listeners, so callers must act in the callbacks. Adding writes the model first, then
 * copies the generated document key into the model and into the stored document's "id" field.
 * Reading filters by company on the server and by country on the client, comparing against the
 * static HomeActivity.countryCode, which must hold the wanted code by the time results arrive.
 */
package com.tellerex.network;

import com.tellerex.models.TowerModel;
import com.tellerex.network.interfaces.CompanyTowersResponseMvpView;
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

public class FirebaseCompanyTowers extends FirebaseOperations {

    /**
     * Built from the inherited db when the instance is constructed, so db must already be usable
     * at that point.
     */
    private CollectionReference collectionReferenceTOWERS = db.collection("TOWERS");


    public void addTower(TowerModel model, CompanyTowersResponseMvpView view) {

        collectionReferenceTOWERS.add(model).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                // The caller's model is changed in place, so the object it passed in now carries
                // the real document key.
                model.setId(documentReference.getId());
                view.onAddTowerModelSuccess(model);

                // This update runs after the view hears success and is not awaited; until it
                // lands, the stored "id" field holds whatever the model carried when it was added.
                collectionReferenceTOWERS.document(documentReference.getId()).update("id", documentReference.getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onAddTowerModelFailure();
            }
        });
    }

    public void getTowers(CompanyTowersResponseMvpView view, String company_id) {
        collectionReferenceTOWERS.whereEqualTo("company_id", company_id).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it

                ArrayList<TowerModel> models = new ArrayList<>();

                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {

                    TowerModel model = queryDocumentSnapshot.toObject(TowerModel.class);
                    model.setId(queryDocumentSnapshot.getId());

                    // A missing country_code, or a non-string value that makes getString throw,
                    // falls back to Config.LIBYA, so the comparison below never sees null on its
                    // left side.
                    try {
                        model.setCountry_code(queryDocumentSnapshot.getString("country_code"));
                        if (model.getCountry_code() == null){
                            model.setCountry_code(Config.LIBYA);
                        }
                    } catch (Exception e) {
                        model.setCountry_code(Config.LIBYA);
                    }


                    // Example: a tower stored without country_code is kept only when
                    // HomeActivity.countryCode equals Config.LIBYA.
                    if (model.getCountry_code().equals(HomeActivity.countryCode)) {
                        models.add(model);
                    }
                }
                // Reports success with an empty list when the company has no towers or none match
                // the country.
                view.onLoadTowerModelsSuccess(models);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadTowerModelsFailure();
            }
        });
    }
}
