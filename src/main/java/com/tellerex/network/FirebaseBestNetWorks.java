/*
 * Same two-step write as FirebaseBestNetServiceProvider, aimed at a different collection: add with
 * a generated id, tell the view, then store that id in the document's id field. A failed add goes
 * to onAddBestNestHomeModelFailure.
 */
package com.tellerex.network;

import com.tellerex.network.interfaces.BestNetWorksMvpView;
import com.tellerex.view.select_wisp.works.BestNetWorksModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

/**
 * Adds a works request ("best net at your place" for an institution) to COMPANIES_BESTNET_WORKS.
 */
public class FirebaseBestNetWorks extends FirebaseOperations {

    private CollectionReference collectionReference = db.collection("COMPANIES_BESTNET_WORKS");

    public void addModel(BestNetWorksModel model, BestNetWorksMvpView view) {
        collectionReference.add(model).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                // The view hears of success before the id update runs, and the result of that
                // update is not observed.
                view.onAddBestNestHomeModelSuccess(model);

                // Copies the Firestore-chosen key into the id field, so the stored fields carry it
                // for later readers.
                collectionReference.document(documentReference.getId()).update("id", documentReference.getId());
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        view.onAddBestNestHomeModelFailure();
                    }
                });
    }
}
