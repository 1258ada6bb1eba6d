/*
 * Reads promotions from the Firestore collection "SMALL_PROMOTIONS" for a
 * PromotionsResponseMvpView, either the whole collection or one promotion looked up by its stored
 * "id" field. Both reads are asynchronous and end in a view callback. The single lookup calls no
 * callback at all when nothing matches.
 */
package com.tellerex.network;

import androidx.annotation.NonNull;

import com.tellerex.models.PromotionModel;
import com.tellerex.network.interfaces.PromotionsResponseMvpView;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Objects;

public class FirebaseSmallPromotions extends FirebaseOperations {
    private CollectionReference collectionReferencePROMOTIONS = db.collection("SMALL_PROMOTIONS");


    /**
     * Maps each document to a PromotionModel carrying its document id. A failed read is reported
     * through onAddPromotionModelFailure.
     */
    public void getPromotions(PromotionsResponseMvpView view) {
        collectionReferencePROMOTIONS
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<PromotionModel> promotionModelArrayList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            PromotionModel promotionModel = document.toObject(PromotionModel.class);
                            promotionModel.setId(document.getId());
                            promotionModelArrayList.add(promotionModel);
                        }
                        view.onLoadPromotionModelsSuccess(promotionModelArrayList);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onAddPromotionModelFailure();
                    }
                });
    }

    public void getModel(PromotionsResponseMvpView view, String offer_id) {
        try {
            // Matches on the stored "id" field rather than on the document id. limit(1) keeps at
            // most one result even if several documents hold the same value.
            collectionReferencePROMOTIONS.whereEqualTo("id", offer_id)
                    .limit(1)
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (!task.isSuccessful()) return; // the failure listener reports it
                            // With zero matches, neither onLoadModelSuccess nor onLoadModelFailure
                            // is called, so the view receives no response for an offer_id that is
                            // not found.
                            if (Objects.requireNonNull(task.getResult()).size() != 0) {
                                // Unlike getPromotions, no id is set from the document here. The
                                // model keeps the stored "id" field, which by the query's
                                // condition equals offer_id.
                                PromotionModel promotionModel = task.getResult().getDocuments().get(0).toObject(PromotionModel.class);
                                view.onLoadModelSuccess(promotionModel);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            view.onLoadModelFailure();
                        }
                    })
                    .addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            view.onLoadModelFailure();
                        }
                    });
        } catch (Exception ignored) {

        }
    }

}
