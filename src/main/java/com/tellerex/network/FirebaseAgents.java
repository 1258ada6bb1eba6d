/*
 * Reads and writes agents and their ratings in two Firestore collections, AGENTS and AGENTS_RATES,
 * and reports each result through a view callback. An add writes the model, passes it to the
 * success callback with the generated document id, then writes that id back into the document's
 * "id" field. getAgents either loads every agent and keeps those in HomeActivity.countryCode, or
 * loads one company's agents with no country filter. getAgentRates averages one agent's ratings
 * and decides whether a given user may rate again, and setAgentRate stores a new rating.
 */
package com.tellerex.network;

import android.util.Log;

import com.tellerex.models.AgentModel;
import com.tellerex.models.RateModel;
import com.tellerex.network.interfaces.AgentsResponseMvpView;
import com.tellerex.network.interfaces.RateAgentResponseMvpView;
import com.tellerex.utilities.CommonUtilities;
import com.tellerex.utilities.Config;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.AgentsAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;

public class FirebaseAgents extends FirebaseOperations {


    /**
     * Both references are built from the inherited db, which Java initializes before these
     * subclass fields.
     */
    private CollectionReference collectionReferenceAGENTS = db.collection("AGENTS");
    private CollectionReference collectionReferenceAGENTS_RATES = db.collection("AGENTS_RATES");

    public void addAgent(AgentModel agentModel, AgentsResponseMvpView agentsResponseMvpView) {

        // CollectionReference.getId returns the collection's own id, "AGENTS", so the document is
        // first written with that value in its id field until the update below replaces it.
        agentModel.setId(collectionReferenceAGENTS.getId());
        collectionReferenceAGENTS.add(agentModel)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        // The model's id is replaced with the generated document id before the
                        // view sees it.
                        agentModel.setId(documentReference.getId());
                        // The view is told of success before the id update is sent, and the result
                        // of that update is not observed.
                        agentsResponseMvpView.onAddAgentModelSuccess(agentModel);
                        // Store the generated document id in the document itself
                        collectionReferenceAGENTS.document(documentReference.getId())
                                .update("id",
                                        documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        agentsResponseMvpView.onAddAgentModelFailure();
                    }
                });

    }

    /**
     * Loads all agents for the current country; the country check runs on the device, so every
     * agent document is downloaded.
     */
    public void getAgents(AgentsResponseMvpView agentsResponseMvpView) {

        collectionReferenceAGENTS.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<AgentModel> agentModels = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            AgentModel agentModel = document.toObject(AgentModel.class);
                            agentModel.setId(document.getId());
                            // Agents without a country code default to "218"
                            try {
                                // DocumentSnapshot.getString throws when the field exists but is
                                // not a string, and the catch turns that case into the default
                                // too.
                                agentModel.setCountry_code(document.getString("country_code"));
                                    if(agentModel.getCountry_code()==null){
                                        agentModel.setCountry_code(Config.LIBYA);
                                    }

                            }
                            catch( Exception exp){
                                agentModel.setCountry_code(Config.LIBYA);
                            }
                            // HomeActivity.countryCode is read when the results arrive. The
                            // comparison starts from the agent's code, which the block above has
                            // set, so a null selected country matches no agent.
                            if(agentModel.getCountry_code().equals(HomeActivity.countryCode))
                            agentModels.add(agentModel);
                        }

                        // An empty list is still reported as success.
                        agentsResponseMvpView.onLoadAgentModelsSuccess(agentModels);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                agentsResponseMvpView.onLoadAgentModelsFailure();
            }
        });
    }

    /**
     * Filters on company_id in Firestore and, unlike the other overload, keeps agents of every
     * country and leaves their country code as stored.
     */
    public void getAgents(String company_id, AgentsResponseMvpView agentsResponseMvpView) {

        collectionReferenceAGENTS
                .whereEqualTo("company_id", company_id)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<AgentModel> agentModels = new ArrayList<>();
                        // Logs how many documents the company query returned, before mapping.
                        Log.i("getAgents", "" + task.getResult().getDocuments().size());
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            AgentModel agentModel = document.toObject(AgentModel.class);
                            agentModel.setId(document.getId());
                            agentModels.add(agentModel);
                        }

                        agentsResponseMvpView.onLoadAgentModelsSuccess(agentModels);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                agentsResponseMvpView.onLoadAgentModelsFailure();
            }
        });
    }

    /**
     * Reports the average of every rating for RatedThingId and whether rated_from_id may rate it
     * now. rated_from_id does not filter the query; it only picks which ratings set the last-rated
     * date. The view holder is passed through unchanged so the callback can update that row.
     */
    public void getAgentRates(String RatedThingId, String rated_from_id,
                              AgentsAdapter.ViewHolder viewHolder, RateAgentResponseMvpView rateAgentsResponseMvpView) {

        collectionReferenceAGENTS_RATES
                .whereEqualTo("rated_thing_id", RatedThingId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<RateModel> rateModels = new ArrayList<>();
                        // sum collects all ratings, and date stays null until a rating by
                        // rated_from_id is seen.
                        float sum = 0;
                        Date date = null;
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            RateModel rateModel = document.toObject(RateModel.class);
                            rateModel.setId(document.getId());
                            rateModels.add(rateModel);
                            // Every user's rating counts toward the average, not only
                            // rated_from_id's.
                            sum = sum + rateModel.getRate();
                            // If the user rated several times, the newest date is kept.
                            if (rateModel.getUser_id().equals(rated_from_id) && (date == null || rateModel.getDate().after(date))) {
                                date = rateModel.getDate();

                            }
                        }


                        // Float division: ratings 4, 5 and 3 give 12 / 3 = 4.0. With no documents,
                        // sum and size are both 0, so rate is NaN.
                        float rate = sum / rateModels.size();
                        // The user may rate again if never rated or the last rating is at least 30 days old
                        boolean can_rate = false;
                        // Worked case: a last rating for which daysDifference returns 29 gives
                        // false, and one returning 30 gives true.
                        if (date == null) {
                            can_rate = true;
                        } else if (CommonUtilities.daysDifference(date, CommonUtilities.getCurrentDate()) >= 30) {
                            can_rate = true;
                        } else {
                            can_rate = false;
                        }

                        // Task listeners added without an executor run on the main thread, so the
                        // callback may touch the view holder directly.
                        rateAgentsResponseMvpView.onLoadRatesSuccess(rate, can_rate, viewHolder);

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                rateAgentsResponseMvpView.onLoadRatesFailure(viewHolder);
            }
        });
    }

    // ---------------Set rate to firestore -------------------//
    public void setAgentRate(RateModel rateModel, AgentsAdapter.ViewHolder viewHolder,
                             RateAgentResponseMvpView rateAgentResponseMvpView) {

        // Every call adds a new document, so repeat ratings by one user are kept side by side;
        // getAgentRates then uses the newest of them for its 30-day rule.
        collectionReferenceAGENTS_RATES.add(rateModel)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        // Same order as addAgent: set the generated id, notify, then write the id
                        // into the document without observing the update.
                        rateModel.setId(documentReference.getId());
                        rateAgentResponseMvpView.onAddRateSuccess(rateModel, viewHolder);

                        collectionReferenceAGENTS_RATES.document(documentReference.getId())
                                .update("id",
                                        documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        rateAgentResponseMvpView.onAddRateFailure(viewHolder);
                    }
                });

    }
}
