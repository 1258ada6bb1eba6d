/*
 * Reads and writes documents in the Firestore collection TechNotifi through the inherited db
 * handle. Both addNotifi overloads store a NotificationTechModel under a generated document id,
 * set that id on the model, notify the view, then write the id into the document's own id field;
 * they differ only in whether a TechnicalsAdapter view holder is passed through to the callbacks.
 * getNotifi loads every document whose technical_id matches and passes the mapped list to the
 * view.
 */
package com.tellerex.notiifications.network;

import android.util.Log;

import androidx.annotation.NonNull;

import com.tellerex.network.FirebaseOperations;
import com.tellerex.notiifications.models.NotificationTechModel;
import com.tellerex.view.adapters.TechnicalsAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseTechNotifi extends FirebaseOperations {

    /**
     * Looked up from the inherited db at construction; all instances address the same collection.
     */
    private CollectionReference collectionReferenceTechNotifi = db.collection("TechNotifi");

    public FirebaseTechNotifi() {
    }
    public void addNotifi(NotificationTechModel model, NotifiTechResponseMvpView view, TechnicalsAdapter.ViewHolder viewHolder){
        // Firestore assigns the document id; any id already on the model is written as a plain
        // field.
        collectionReferenceTechNotifi.add(model)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        model.setId(documentReference.getId());
                        // The view hears of success before the id update is sent, and that
                        // update's outcome is not watched.
                        view.onAddNotifiTechModelSuccess(model,viewHolder);

                        // Keeps the document's id field equal to its document id for readers of
                        // the raw fields.
                        collectionReferenceTechNotifi.document(documentReference.getId())
                                .update("id",documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onAddNotifiTechModelFailure(viewHolder);
                    }
                });
    }
    /**
     * Same flow as the overload above, for callers with no row to update.
     */
    public void addNotifi(NotificationTechModel model, NotifiTechResponseMvpView view){
        collectionReferenceTechNotifi.add(model)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        model.setId(documentReference.getId());
                        view.onAddNotifiTechModelSuccess(model);

                        collectionReferenceTechNotifi.document(documentReference.getId())
                                .update("id",documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onAddNotifiTechModelFailure();
                    }
                });
    }

    public void getNotifi(String technical_id, NotifiTechResponseMvpView view){
        // technical_id must equal the stored value exactly; zero matches give a successful empty
        // list.
        collectionReferenceTechNotifi
                .whereEqualTo("technical_id",technical_id)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // failures are reported by the failure listener
                        if (!task.isSuccessful()) {
                            return;
                        }
                        ArrayList<NotificationTechModel> models = new ArrayList<>();
                        // Logs the document count under the tag getAgents.
                        Log.i("getAgents",""+task.getResult().getDocuments().size());
                        for (QueryDocumentSnapshot snapshot:task.getResult()){
                            // Each document becomes a model through its no-argument constructor
                            // and setters, then takes the document id as its id.
                            NotificationTechModel model = snapshot.toObject(NotificationTechModel.class);
                            model.setId(snapshot.getId());
                            models.add(model);

                        }
                        // One call per query with the complete list, in the order the snapshot
                        // returns the documents.
                        view.onLoadNotifiTechModelsSuccess(models);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure the completion listener returns early, so this is the only callback
                // the view gets.
                view.onLoadNotifiTechModelsFailure();
            }
        });
    }
}
