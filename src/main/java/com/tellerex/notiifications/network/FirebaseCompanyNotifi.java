/*
 * Reads and writes documents in the Firestore collection CompanyNotifi through the db handle
 * inherited from FirebaseOperations. Each addNotifi stores a NotificationCompanyModel under a
 * generated document id, copies that id onto the model and into the document's id field, and
 * reports to a NotifiCompanyResponseMvpView together with the caller's view holder. getNotifis
 * fetches the documents whose company_id matches and hands the mapped list to the view. Results
 * arrive only through Task listeners, so callers act on callbacks, not return values.
 */
package com.tellerex.notiifications.network;

import android.util.Log;

import androidx.annotation.NonNull;

import com.tellerex.network.FirebaseOperations;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.utilities.SendNotifiAsEnum;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseCompanyNotifi extends FirebaseOperations{

    /**
     * Resolved from the inherited db when the object is built; every instance targets the same
     * collection.
     */
    private CollectionReference collectionReferenceCompanyNotifi = db.collection("CompanyNotifi");

    public FirebaseCompanyNotifi() {
    }
    public void addNotifi(NotificationCompanyModel model, NotifiCompanyResponseMvpView view, CompanyProductsAdapter.ViewHolder viewHolder){
        // add writes the model's current fields, including any id it already holds, and Firestore
        // generates the document id.
        collectionReferenceCompanyNotifi.add(model)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        model.setId(documentReference.getId());
                        // The view is told of success before the id update below is sent, and
                        // nothing here waits on that update.
                        view.onAddNotifiCompanyModelSuccess(model,viewHolder);

                        // Stores the generated id inside the document so later reads of its fields
                        // carry it as well.
                        collectionReferenceCompanyNotifi.document(documentReference.getId())
                                .update("id",documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // This listener covers only the add; the follow-up update has none.
                        view.onAddNotifiCompanyModelFailure(viewHolder);
                    }
                });
    }
    /**
     * Overload for TowersAdapter rows; send_as and rate_value reach the view only on the RATE
     * path.
     */
    public void addNotifi(NotificationCompanyModel model, NotifiCompanyResponseMvpView view, TowersAdapter.ViewHolder viewHolder, int send_as, int rate_value){
        collectionReferenceCompanyNotifi.add(model)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        model.setId(documentReference.getId());
                        // send_as picks the callback: SEARCH gives the plain success and RATE gives
                        // the one carrying send_as and rate_value. Any other value keeps the new
                        // document but calls no callback and writes no id field.
                        if (SendNotifiAsEnum.SEARCH==send_as){
                            // In both branches the id field is written before the view is
                            // notified, the reverse of the first addNotifi.
                            collectionReferenceCompanyNotifi.document(documentReference.getId())
                                    .update("id",documentReference.getId());

                            view.onAddNotifiCompanyModelSuccess(model,viewHolder);


                        }else if (SendNotifiAsEnum.RATE==send_as){
                            collectionReferenceCompanyNotifi.document(documentReference.getId())
                                    .update("id",documentReference.getId());

                            view.onAddNotifiCompanyModelSuccess(model,viewHolder,send_as,rate_value);

                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onAddNotifiCompanyModelFailure(viewHolder);
                    }
                });
    }

    /**
     * company_id must match the stored field exactly; no matches still count as success and give
     * an empty list.
     */
    public void getNotifis(String company_id, NotifiCompanyResponseMvpView view){
        collectionReferenceCompanyNotifi
                .whereEqualTo("company_id",company_id)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // failures are reported by the failure listener
                        if (!task.isSuccessful()) {
                            return;
                        }
                        ArrayList<NotificationCompanyModel> models = new ArrayList<>();
                        // Logs how many documents came back, under the tag getAgents.
                        Log.i("getAgents",""+task.getResult().getDocuments().size());
                        for (QueryDocumentSnapshot snapshot:task.getResult()){
                            // toObject needs a no-argument constructor on the model; the document
                            // id then replaces any id read from the fields.
                            NotificationCompanyModel model = snapshot.toObject(NotificationCompanyModel.class);
                            model.setId(snapshot.getId());
                            models.add(model);

                        }
                        // The view gets one call with the whole list, e.g. three matching
                        // documents give one call holding three models.
                        view.onLoadNotifiCompanyModelsSuccess(models);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed query runs both this and the completion listener, which returns early,
                // so the view gets exactly one callback.
                view.onLoadNotifiCompanyModelsFailure();
            }
        });
    }
}
