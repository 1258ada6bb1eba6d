/*
 * Writes and reads records in the "CORONA_CHECKER" collection through CoronaCheckerResponseMvpView
 * callbacks. addModel stores a record, then mirrors the generated document key into the record's
 * "id" field. getModel looks a record up by that stored "id" field, so it finds only records whose
 * field equals the value passed as user_id. getModels returns the whole collection in the order
 * the query yields, without sorting.
 */
package com.tellerex.network;

import com.tellerex.models.CoronaCheckerModel;
import com.tellerex.network.interfaces.CoronaCheckerResponseMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseCoronaChecker extends FirebaseOperations {

    private CollectionReference collectionReferenceCORONA_CHECKER = db.collection("CORONA_CHECKER");

    public void addModel(CoronaCheckerModel model, CoronaCheckerResponseMvpView view) {
        // Before the write, the id is set to the collection's own id, which is its name. The first
        // stored copy carries that value until the follow-up update replaces it.
        model.setId(collectionReferenceCORONA_CHECKER.getId());

        collectionReferenceCORONA_CHECKER.add(model).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                model.setId(documentReference.getId());
                // The view receives the model with the real key before the update that stores that
                // key has finished.
                view.onAddCoronaCheckerModelSuccess(model);

                // The result of this update is not observed, so a failure here leaves the
                // placeholder in the stored field without any callback.
                collectionReferenceCORONA_CHECKER.document(documentReference.getId()).update("id", documentReference.getId());
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        view.onAddCoronaCheckerModelFailure();
                    }
                });
    }

    public void getModels(CoronaCheckerResponseMvpView view) {
        collectionReferenceCORONA_CHECKER.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it

                ArrayList<CoronaCheckerModel> models = new ArrayList<>();

                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {

                    CoronaCheckerModel model = queryDocumentSnapshot.toObject(CoronaCheckerModel.class);

                    // The id is taken from the document key, so records read here carry the right
                    // id even if the post-add update never landed.
                    model.setId(queryDocumentSnapshot.getId());
                    models.add(model);

                }
                view.onLoadCoronaCheckerModelsSuccess(models);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadCoronaCheckerModelsFailure();
            }
        });
    }

    public void getModel(CoronaCheckerResponseMvpView view, String user_id) {

        // Matches on the stored "id" field rather than the document key. limit(1) caps the result
        // at one document, so the loop below calls onLoadModelSuccess at most once.
        collectionReferenceCORONA_CHECKER.whereEqualTo("id", user_id).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it

                // An empty result is reported through the same failure callback as a failed query.
                if (task.getResult().size() != 0) {

                    for (DocumentSnapshot documentSnapshot : task.getResult().getDocuments()) {
                        // Unlike getModels, this does not reset the id from the key; it keeps the
                        // stored field, which equals user_id because of the query.
                        CoronaCheckerModel model = documentSnapshot.toObject(CoronaCheckerModel.class);
                        view.onLoadModelSuccess(model);
                    }
                } else view.onLoadModelFailure();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadModelFailure();
            }
        });
    }
}
