/*
 * Adds and lists promotion documents in the Firestore PROMOTIONS collection using the db handle
 * inherited from FirebaseOperations, reporting through a PromotionsResponseMvpView. addPromotion
 * creates a document, copies its generated key into the model and the stored id field, and hands
 * the model back. getPromotions downloads the whole collection and keeps only promotions whose
 * country code, defaulted to Config.LIBYA, equals the static HomeActivity.countryCode, so that
 * field must be set before loading.
 */
package com.tellerex.network;

import androidx.annotation.NonNull;

import com.tellerex.models.PromotionModel;
import com.tellerex.network.interfaces.PromotionsResponseMvpView;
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

public class FirebasePromotions extends FirebaseOperations {


    private CollectionReference collectionReferencePROMOTIONS = db.collection("PROMOTIONS");

    /**
     * On success, the model gets the generated key and is passed to the callback first. After
     * that, the key is written into the stored document's id field. The result of that second
     * write is not observed, so the callback does not confirm it.
     */
    public void addPromotion(final PromotionModel promotionModel, final PromotionsResponseMvpView response) {

        promotionModel.setId(collectionReferencePROMOTIONS.getId());
        collectionReferencePROMOTIONS.add(promotionModel).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                promotionModel.setId(documentReference.getId());

                response.onAddPromotionModelSuccess(promotionModel);
                collectionReferencePROMOTIONS.document(documentReference.getId()).update("id", documentReference.getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onAddPromotionModelFailure();
            }
        });
    }


    /**
     * No server-side filter is applied, so every promotion is downloaded. When none match the
     * current country, an empty list is still delivered to onLoadPromotionModelsSuccess.
     */
    public void getPromotions(final PromotionsResponseMvpView response) {
        collectionReferencePROMOTIONS.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<PromotionModel> data = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            PromotionModel object = document.toObject(PromotionModel.class);
                            // The document key replaces any mapped id, so each model carries the
                            // key it is stored under.
                            object.setId(document.getId());

                            // documents without a country code fall back to 218
                            try {
                                // getString throws when the field is not a string, and the catch
                                // routes that case to the fallback.
                                object.setCountry_code(document.getString("country_code"));
                                if (object.getCountry_code() == null) {
                                    object.setCountry_code(Config.LIBYA);
                                }
                            } catch (Exception e) {
                                object.setCountry_code(Config.LIBYA);
                            }
                            // Exact match: a promotion stored without country_code becomes
                            // Config.LIBYA and is kept only when HomeActivity.countryCode equals
                            // Config.LIBYA; a null countryCode keeps none.
                            if (object.getCountry_code().equals(HomeActivity.countryCode)) {
                                data.add(object);
                            }
                        }
                        response.onLoadPromotionModelsSuccess(data);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onLoadPromotionModelsFailure();
            }
        });
    }

}
