/*
 * Stores and loads questionnaire definitions in the Firestore collection "QUESTIONAIRE" and
 * reports each outcome to a QuestionairResponseMvpView. setModel writes one model to a single
 * fixed document, and getModels reads every document of the collection back. Both calls are
 * asynchronous, so results reach the view only through its success or failure callbacks, after the
 * method has returned.
 */
package com.tellerex.network;

import android.util.Log;

import androidx.annotation.NonNull;

import com.tellerex.models.QuestionnaireModel;
import com.tellerex.network.interfaces.QuestionairResponseMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseQuestionaire extends FirebaseOperations {
    /**
     * Resolved once per instance from the inherited db, and shared by both methods.
     */
    private CollectionReference collectionReferenceQUESTIONAIRE = db.collection("QUESTIONAIRE");

    public void setModel(QuestionnaireModel model, QuestionairResponseMvpView view) {

        model.setId(collectionReferenceQUESTIONAIRE.getId());
        // Writes to the fixed document id "QuestionnaireQuestions", so each call replaces that one
        // document instead of adding a new one, because a Firestore set without merge options
        // overwrites every field.
        collectionReferenceQUESTIONAIRE.document("QuestionnaireQuestions")
                .set(model)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        view.onAddModelSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        view.onAddModelFailure();
                    }
                });
    }


    /**
     * Loads every document of the collection with no filter or ordering, and passes them to the
     * view in the order the query result yields them.
     */
    public void getModels(QuestionairResponseMvpView view) {
        collectionReferenceQUESTIONAIRE
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<QuestionnaireModel> questionnaireModelArrayList = new ArrayList<>();
                        Log.i("getModelsQuestionnaire", "size =  " + task.getResult().size());
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            QuestionnaireModel questionnaireModel = document.toObject(QuestionnaireModel.class);
                            // The document id replaces whatever id the mapping produced, so the
                            // model can be used later to address the document it came from.
                            questionnaireModel.setId(document.getId());
                            questionnaireModelArrayList.add(questionnaireModel);
                        }
                        // An empty collection still reaches this line and yields an empty list,
                        // not a failure callback.
                        view.onLoadModelsSuccess(questionnaireModelArrayList);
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
