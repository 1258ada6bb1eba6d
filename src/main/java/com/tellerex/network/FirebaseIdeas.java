/*
 * Adds ideas to the "IDEAS" collection and lists them through IdeasResponseMvpView callbacks. An
 * add writes the model, reports it with its generated document key and then writes that key into
 * the document's "id" field. Listing loads every idea, sets each id from its document key and
 * sorts the list by date, oldest first, before reporting it.
 */
package com.tellerex.network;

import com.tellerex.models.IdeaModel;
import com.tellerex.network.interfaces.IdeasResponseMvpView;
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

public class FirebaseIdeas extends FirebaseOperations {

    private CollectionReference collectionReferenceIDEAS = db.collection("IDEAS");


    public void addModel(IdeaModel model, IdeasResponseMvpView view) {

        // The collection name is used as a temporary id in the first write; it is replaced after
        // the add succeeds.
        model.setId(collectionReferenceIDEAS.getId());

        collectionReferenceIDEAS.add(model).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                model.setId(documentReference.getId());
                // The view hears success with the real key before the stored "id" field is
                // updated.
                view.onAddModelSuccess(model);

                // The outcome of this update is not checked; if it fails, the stored "id" field
                // keeps the temporary value.
                collectionReferenceIDEAS.document(documentReference.getId()).update("id", documentReference.getId());
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        view.onAddModelFailure();
                    }
                });
    }

    public void getModels(IdeasResponseMvpView view) {
        collectionReferenceIDEAS.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it

                ArrayList<IdeaModel> models = new ArrayList<>();

                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {

                    IdeaModel model = queryDocumentSnapshot.toObject(IdeaModel.class);
                    // Reads take the id from the key, so any temporary value left in the stored
                    // field never reaches the view.
                    model.setId(queryDocumentSnapshot.getId());

                    models.add(model);

                }




                // Ascending by date; if either date is null, the two ideas compare equal.
                Collections.sort(models, (object1, object2) -> {
                    Date date1 = object1.getDate();
                    Date date2 = object2.getDate();
                    if (date1 == null || date2 == null){
                        return 0;
                    }
                    return date1.compareTo(date2);
                });

                // Success is reported even when the collection is empty.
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
