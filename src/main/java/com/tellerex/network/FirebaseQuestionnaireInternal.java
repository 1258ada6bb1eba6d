/*
 * Saves questionnaire answers as new documents in "QUESTIONAIRE_ANSWERS" and loads them back for a
 * QuestionairAnswersResponseMvpView. Loading maps each document to a QuestionnaireAnswerModel,
 * gives it the document id and fills in a country code that defaults to Config.LIBYA. It then
 * orders the list from the latest date to the earliest before calling the view. Each result
 * arrives asynchronously through the view's success or failure callback.
 */
package com.tellerex.network;

import androidx.annotation.NonNull;

import com.tellerex.models.QuestionnaireAnswerModel;
import com.tellerex.network.interfaces.QuestionairAnswersResponseMvpView;
import com.tellerex.utilities.Config;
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
import java.util.Comparator;

public class FirebaseQuestionnaireInternal extends FirebaseOperations {
    private CollectionReference collectionReferenceQUESTIONAIRE_ANSWERS = db.collection("QUESTIONAIRE_ANSWERS");

    public void addModel(QuestionnaireAnswerModel model, QuestionairAnswersResponseMvpView view) {

        model.setId(collectionReferenceQUESTIONAIRE_ANSWERS.getId());
        // add creates a document under a newly generated id, so repeated calls store separate
        // answers. The success callback only signals completion and does not pass that id on.
        collectionReferenceQUESTIONAIRE_ANSWERS.add(model)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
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


    public void getModels(QuestionairAnswersResponseMvpView view) {
        collectionReferenceQUESTIONAIRE_ANSWERS
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<QuestionnaireAnswerModel> questionnaireModelArrayList = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            QuestionnaireAnswerModel questionnaireModel = document.toObject(QuestionnaireAnswerModel.class);
                            questionnaireModel.setId(document.getId());
                            // getString returns null for a missing field and throws when the field
                            // holds another type. Both cases fall back to Config.LIBYA, so every
                            // loaded answer ends up with a non-null country code.
                            try {
                                questionnaireModel.setCountry_code(document.getString("country_code"));
                                if (questionnaireModel.getCountry_code() == null)
                                    questionnaireModel.setCountry_code(Config.LIBYA);
                            } catch (Exception e) {
                                questionnaireModel.setCountry_code(Config.LIBYA);
                            }
                            questionnaireModelArrayList.add(questionnaireModel);
                        }

                        // Newest answers first
                        Collections.sort(questionnaireModelArrayList, new Comparator<QuestionnaireAnswerModel>() {
                            @Override
                            public int compare(QuestionnaireAnswerModel m1, QuestionnaireAnswerModel m2) {
                                // A pair in which either date is null compares as equal, so this
                                // comparison never moves those two items relative to each other.
                                if (m1.getDate() != null && m2.getDate() != null)
                                    return m1.getDate().compareTo(m2.getDate());
                                return 0;
                            }
                        });
                        // The sort above is ascending by date, so reversing it puts the latest
                        // first. For example, times t2, t1, t3 sort to t1, t2, t3 and then reverse
                        // to t3, t2, t1.
                        Collections.reverse(questionnaireModelArrayList);


                        // Every answer is returned whatever its country code, which is only filled
                        // in here, not used as a filter.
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
