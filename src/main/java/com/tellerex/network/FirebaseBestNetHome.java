/*
 * Stores and reads COMPANIES_BESTNET_HOME documents in Firestore and reports each result through a
 * BestNetHomeMvpView callback. addModel writes a model and then copies the generated document id
 * into the document's "id" field. getModel relies on that field, since it finds one model by
 * querying "id" rather than by document path. getModels loads the whole collection and sorts it by
 * date before handing it over.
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
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FirebaseBestNetHome extends FirebaseOperations {


    private CollectionReference collectionReferenceCOMPANIES_BESTNET_HOME = db.collection("COMPANIES_BESTNET_HOME");

    public void addModel(BestNetHomeModel bestNetHomeModel, BestNetHomeMvpView bestNetHomeMvpView) {

        // getId on a collection returns the collection name, so the first write carries that value
        // as id until the update below replaces it.
        bestNetHomeModel.setId(collectionReferenceCOMPANIES_BESTNET_HOME.getId());
        collectionReferenceCOMPANIES_BESTNET_HOME.add(bestNetHomeModel)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        bestNetHomeModel.setId(documentReference.getId());
                        // Success is reported before the id update is sent, and the update's
                        // result is not observed, so getModel cannot find this model until that
                        // update lands.
                        bestNetHomeMvpView.onAddBestNestHomeModelSuccess(bestNetHomeModel);
                        collectionReferenceCOMPANIES_BESTNET_HOME.document(documentReference.getId())
                                .update("id",
                                        documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed add is reported through the same failure callback that getModel
                        // uses.
                        bestNetHomeMvpView.onLoadBestNestHomeModelFailure();
                    }
                });


    }

    public void getModels(BestNetHomeMvpView bestNetHomeMvpView) {

        collectionReferenceCOMPANIES_BESTNET_HOME.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<BestNetHomeModel> models = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            BestNetHomeModel model = document.toObject(BestNetHomeModel.class);
                            // The document id overrides any stored id, so models whose id update
                            // never landed still carry the right id here.
                            model.setId(document.getId());
                            models.add(model);
                        }
                        // Sort by date; models without a date come last, in their relative order
                        Collections.sort(models, new Comparator<BestNetHomeModel>() {
                            // Dated models sort ascending, earliest first. The -1 and 1 below put
                            // a null date behind any real one, and two nulls compare as 0.
                            @Override
                            public int compare(BestNetHomeModel o1, BestNetHomeModel o2) {
                                if (o1.getDate() != null && o2.getDate() != null) {
                                    return o1.getDate().compareTo(o2.getDate());
                                } else {
                                    return o1.getDate() == null ? (o2.getDate() == null ? 0 : 1) : -1;
                                }
                            }
                        });
                        // An empty collection still reaches the success callback, with an empty
                        // list.
                        bestNetHomeMvpView.onLoadBestNestHomeModelsSuccess(models);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                bestNetHomeMvpView.onLoadBestNestHomeModelsFailure();
            }
        });
    }

    /**
     * Finds one model by the "id" field, not by document path, so it only matches documents whose
     * id update succeeded; limit(1) stops at the first match.
     */
    public void getModel(BestNetHomeMvpView bestNetHomeMvpView, String best_net_home_id) {

        collectionReferenceCOMPANIES_BESTNET_HOME
                .whereEqualTo("id", best_net_home_id)
                .limit(1)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        // No match calls the same failure callback as a failed read, so the view
                        // cannot tell the two apart.
                        if (task.getResult().size() != 0) {
                            DocumentSnapshot document =
                                    task.getResult().getDocuments().get(0);
                            // Unlike getModels, this does not reset the id from the document id.
                            BestNetHomeModel model = document.toObject(BestNetHomeModel.class);
                            bestNetHomeMvpView.onLoadBestNestHomeModelSuccess(model);
                        } else bestNetHomeMvpView.onLoadBestNestHomeModelFailure();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                bestNetHomeMvpView.onLoadBestNestHomeModelFailure();
            }
        });
    }



}
