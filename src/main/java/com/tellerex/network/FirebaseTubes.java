/*
 * Reads and writes tube records in the Firestore collection "TUBES" and reports each outcome
 * asynchronously through a TubesResponseMvpView callback. addTube inserts a model, then copies the
 * generated document ID into both the model and the stored document's "id" field. getTubes loads
 * the whole collection and keeps only records whose country code matches the static
 * HomeActivity.countryCode, so that value must be set before the load completes. Both methods
 * return at once, and their results arrive on the listeners.
 */
package com.tellerex.network;

import com.tellerex.models.TubeModel;
import com.tellerex.network.interfaces.TubesResponseMvpView;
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

public class FirebaseTubes extends FirebaseOperations {
    /**
     * Resolved from the inherited db handle when the instance is created.
     */
    private CollectionReference collectionReferenceTUBES = db.collection("TUBES");

    public void addTube(TubeModel tubeModel, TubesResponseMvpView tubesResponseMvpView){
        collectionReferenceTUBES.add(tubeModel)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        // The ID exists only once Firestore has created the document, so it is
                        // assigned here. The view is told of success before the follow-up update
                        // writes the same ID into the stored "id" field, and that update's result
                        // is not observed.
                        tubeModel.setId(documentReference.getId());
                        tubesResponseMvpView.onAddTubeModelSuccess(tubeModel);
                        collectionReferenceTUBES.document(documentReference.getId()).update("id",documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        tubesResponseMvpView.onAddTubeModelFailure();
                    }
                });
    }

    public void getTubes(final TubesResponseMvpView tubesResponseMvpView){
        collectionReferenceTUBES
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<TubeModel> items = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            TubeModel tubeModel = document.toObject(TubeModel.class);
                            // The document ID replaces whatever id value the stored data carried.
                            tubeModel.setId(document.getId());

                            // A missing or null country_code falls back to Config.LIBYA, and so
                            // does any exception from reading the field, such as a value that is
                            // not a string. After this block the code is never null, so the equals
                            // check below cannot throw.
                            try {
                                tubeModel.setCountry_code(document.getString("country_code"));

                                if (tubeModel.getCountry_code() == null) tubeModel.setCountry_code(Config.LIBYA);

                            } catch (Exception ex) {
                                tubeModel.setCountry_code(Config.LIBYA);
                            }

                            // Only tubes for the current country are returned. An empty
                            // collection, or one with no match, gives the view an empty list
                            // rather than a failure.
                            if (tubeModel.getCountry_code().equals(HomeActivity.countryCode))
                                items.add(tubeModel);
                        }
                        tubesResponseMvpView.onLoadTubeModelsSuccess(items);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        tubesResponseMvpView.onLoadTubeModelsFailure();
                    }
                });
    }

}
