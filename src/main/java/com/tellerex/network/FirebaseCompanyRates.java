/*
 * Stores and lists company rating records in the Firestore "COMPANIES_RATES" collection through a
 * CompanyRateMvpView. addModel writes a record and then copies the generated document key into its
 * "id" field; getModels returns all records that convert.
 */
package com.tellerex.network;

import com.tellerex.models.CompanyRateModel;
import com.tellerex.network.interfaces.CompanyRateMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseCompanyRates extends FirebaseOperations {
    private CollectionReference collectionReferenceCOMPANIES_RATES = db.collection("COMPANIES_RATES");

    public void addModel(CompanyRateModel model, CompanyRateMvpView view) {
        // Before the write the model holds the collection's own id; the success handler replaces
        // it with the new document key, notifies the view, then starts an unawaited update so the
        // stored "id" field matches.
        model.setId(collectionReferenceCOMPANIES_RATES.getId());
        collectionReferenceCOMPANIES_RATES.add(model).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                model.setId(documentReference.getId());
                view.onAddSuccess(model);
                collectionReferenceCOMPANIES_RATES.document(documentReference.getId()).update("id", documentReference.getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onAddFailure();
            }
        });
    }

    public void getModels(CompanyRateMvpView view) {
        collectionReferenceCOMPANIES_RATES.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                ArrayList<CompanyRateModel> modelArrayList = new ArrayList<>();
                for (QueryDocumentSnapshot document : task.getResult()) {
                    // A document that fails to convert is skipped with no report, so the list can
                    // be shorter than the collection; the view still gets one success call.
                    try {
                        CompanyRateModel model = document.toObject(CompanyRateModel.class);
                        model.setId(document.getId());
                        modelArrayList.add(model);
                    } catch (Exception ignored) {
                    }

                }
                view.onLoadSuccess(modelArrayList);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadFailure();
            }
        });
    }
}
