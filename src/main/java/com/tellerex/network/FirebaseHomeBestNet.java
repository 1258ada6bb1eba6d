/*
 * Adds and lists entries in the "COMPANIES_BESTNET_HOME" collection for a BestNetHomeMvpView.
 * Adding follows a write-then-stamp order: the document is created, the view is told using the
 * model with its new key, and then the key is written into the document's "id" field. Listing
 * loads the whole collection, takes each id from its document key and sorts the entries by date,
 * oldest first.
 */
package com.tellerex.network;

import com.tellerex.models.BestNetHomeModel;
import com.tellerex.network.interfaces.BestNetHomeMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class FirebaseHomeBestNet extends FirebaseOperations {

    private CollectionReference collectionReferenceCOMPANIES_BESTNET_HOME = db.collection("COMPANIES_BESTNET_HOME");

    public void addModel(BestNetHomeModel model, BestNetHomeMvpView view) {
        // Holds the collection name as a placeholder id for the first write; the real key replaces
        // it once the add succeeds.
        model.setId(collectionReferenceCOMPANIES_BESTNET_HOME.getId());

        collectionReferenceCOMPANIES_BESTNET_HOME.add(model).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                model.setId(documentReference.getId());
                view.onAddBestNestHomeModelSuccess(model);

                // Not awaited. If this update fails, the stored field keeps the placeholder, but
                // readers here still get the correct id from the key.
                collectionReferenceCOMPANIES_BESTNET_HOME.document(documentReference.getId()).update("id", documentReference.getId());
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        view.onAddBestNestHomeModelFailure();
                    }
                });
    }

    public void getModels(BestNetHomeMvpView view) {
        collectionReferenceCOMPANIES_BESTNET_HOME.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it

                ArrayList<BestNetHomeModel> models = new ArrayList<>();

                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {

                    BestNetHomeModel model = queryDocumentSnapshot.toObject(BestNetHomeModel.class);
                    // Overwrites whatever the stored "id" field holds with the document key, so
                    // the placeholder never reaches the view.
                    model.setId(queryDocumentSnapshot.getId());

                    models.add(model);
                }

                // Ascending by date, e.g. entries dated the 3rd and the 1st come out as the 1st,
                // then the 3rd. If either date is null, the pair compares equal.
                Collections.sort(models, (object1, object2) -> {
                    Date date1 = object1.getDate();
                    Date date2 = object2.getDate();
                    if (date1 == null || date2 == null){
                        return 0;
                    }
                    return date1.compareTo(date2);
                });
                // An empty collection is still reported as success, with an empty list.
                view.onLoadBestNestHomeModelsSuccess(models);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadBestNestHomeModelsFailure();
            }
        });
    }

}
