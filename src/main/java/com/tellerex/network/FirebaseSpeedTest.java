/*
 * Stores speed-test results in the Firestore collection "SPEED_TEST" and loads them back for a
 * SpeedTestResponseMvpView. Adding creates a new document, then copies the generated document id
 * into the model and into the document's own "id" field. Loading maps every document, sets its id
 * and sorts the list by date from earliest to latest.
 */
package com.tellerex.network;

import androidx.annotation.NonNull;

import com.tellerex.models.SpeedTestModel;
import com.tellerex.network.interfaces.SpeedTestResponseMvpView;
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

public class FirebaseSpeedTest extends FirebaseOperations {
    private CollectionReference collectionReferenceSPEED_TEST = db.collection("SPEED_TEST");

    public void addModel(SpeedTestModel model, SpeedTestResponseMvpView view) {

        model.setId(collectionReferenceSPEED_TEST.getId());
        // add generates a fresh document id on each call, so each result becomes its own document.
        collectionReferenceSPEED_TEST.add(model)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        // The view gets the model already carrying the generated id, before the
                        // update that writes the same id into the document is sent. No listener
                        // watches that update.
                        model.setId(documentReference.getId());
                        view.onAddModelSuccess(model);
                        collectionReferenceSPEED_TEST.document(documentReference.getId()).update("id", documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onAddModelFailure();
                    }
                });
    }


    public void getModels(SpeedTestResponseMvpView view) {
        collectionReferenceSPEED_TEST
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<SpeedTestModel> speedTestModelArrayList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            SpeedTestModel speedTestModel = document.toObject(SpeedTestModel.class);
                            speedTestModel.setId(document.getId());
                            speedTestModelArrayList.add(speedTestModel);
                        }
                        // The order is ascending, earliest date first, so times t3, t1, t2 become
                        // t1, t2, t3. Any pair with a null date compares as equal and is not
                        // reordered by this comparison.
                        Collections.sort(speedTestModelArrayList, (m1, m2) -> {
                            if (m1.getDate() != null && m2.getDate() != null)
                                return m1.getDate().compareTo(m2.getDate());
                            return 0;
                        });

                        view.onLoadModelsSuccess(speedTestModelArrayList);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onLoadModelsFailure();
                    }
                });
    }


}
