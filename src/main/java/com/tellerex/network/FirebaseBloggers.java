/*
 * Fetches every document of the collection in one read and maps each to a BloggerModel. The
 * complete listener builds the list and passes it to onLoadModelsSuccess, and the failure listener
 * calls onLoadModelsFailure.
 */
package com.tellerex.network;

import com.tellerex.models.BloggerModel;
import com.tellerex.network.interfaces.BloggersResponseMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * Reads the BLOGGERS collection and reports the list through the given view callback.
 */
public class FirebaseBloggers extends FirebaseOperations {

    private CollectionReference collectionReferenceBLOGGERS = db.collection("BLOGGERS");

    public void getModels(BloggersResponseMvpView view) {
        collectionReferenceBLOGGERS.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                // An empty collection still gives an empty list and a success call, never a
                // failure.
                ArrayList<BloggerModel> models = new ArrayList<>();
                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {
                    // toObject builds each model from the document's fields only; unlike
                    // FirebaseCities, the document key is not copied into the model here.
                    models.add(queryDocumentSnapshot.toObject(BloggerModel.class));
                }
                view.onLoadModelsSuccess(models);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadModelsFailure();
            }
        });
    }
}
