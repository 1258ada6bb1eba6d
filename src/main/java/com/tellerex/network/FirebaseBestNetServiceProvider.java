/*
 * Saves a model in Firestore in two steps: add lets Firestore choose the document id, and on
 * success the view is told, then that generated id is written into the document's own id field. If
 * the add fails, the view gets onAddBestNestHomeModelFailure instead.
 */
package com.tellerex.network;

import com.tellerex.network.interfaces.BestNetServicesMvpView;
import com.tellerex.view.select_wisp.services.BestNetServiceProviderModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

/**
 * Adds a service request ("best net at your place" services wizard) to COMPANIES_BESTNET_SERVICES.
 */
public class FirebaseBestNetServiceProvider extends FirebaseOperations {

    /**
     * Resolved from the inherited db, which is ready here because subclass field initializers run
     * after the superclass is constructed.
     */
    private CollectionReference collectionReference = db.collection("COMPANIES_BESTNET_SERVICES");

    public void addModel(BestNetServiceProviderModel model, BestNetServicesMvpView view) {
        collectionReference.add(model).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                // Success is reported as soon as the add completes; the id write below runs
                // afterwards and its outcome is not reported.
                view.onAddBestNestHomeModelSuccess(model);

                // Stores the generated key inside the document itself, so later reads of its
                // fields carry the id without needing the document reference.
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
