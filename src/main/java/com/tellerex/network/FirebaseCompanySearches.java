/*
 * Records which companies a user's tower search turned up, one document per company, in the
 * Firestore "COMPANIES_SEARCHES" collection. addCompaniesSearches builds the records from the
 * tower results, the user reference and name saved in Prefs, and the location and address held in
 * static fields of HomeNewFragment, then hands them to a chain that writes them one at a time.
 * Each write also copies the generated key into the record's "id" field. getModels lists all
 * stored records through a CompanySearchMvpView.
 */
package com.tellerex.network;

import android.content.Context;

import com.tellerex.models.CompanySearchModel;
import com.tellerex.models.TowerModel;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.network.interfaces.CompanySearchMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseCompanySearches extends FirebaseOperations {
    private CollectionReference collectionReferenceCOMPANIES_SEARCHES = db.collection("COMPANIES_SEARCHES");

    /**
     * Keeps only the first tower seen for each company_id. Example: towers A1 and A2 of company X
     * and B1 of company Y give two records, X with tower A1 and Y with tower B1.
     */
    public void addCompaniesSearches(Context context, ArrayList<TowersAdapterModel> towers) {
        ArrayList<CompanySearchModel> modelArrayList = new ArrayList<>();
        for (TowersAdapterModel model : towers) {
            TowerModel towerModel = model.getTowerModel();
            Boolean exist = false;
            for (CompanySearchModel companySearchModel : modelArrayList) {
                if (companySearchModel.getCompany_id().equals(towerModel.getCompany_id())) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                CompanySearchModel searchModel = new CompanySearchModel();

                searchModel.setUser_id(new Prefs(context).getMY_REFERENCE());
                searchModel.setUser_name(new Prefs(context).getMY_USERNAME());

                searchModel.setCompany_id(towerModel.getCompany_id());
                searchModel.setCompany_name(towerModel.getCompany_name());

                searchModel.setTower_id(towerModel.getId());
                searchModel.setTower_name(towerModel.getName());

                // Location and address are read from static fields at call time, so every record
                // built in one call gets the same values.
                searchModel.setLan(HomeNewFragment.lat);
                searchModel.setLon(HomeNewFragment.lng);

                searchModel.setAddress(HomeNewFragment.user_address);

                modelArrayList.add(searchModel);
            }
        }

        // The save chain starts at index 0, so it runs only on a non-empty list.
        if (!modelArrayList.isEmpty()) {
            AddSaveCompanySearches(modelArrayList, 0);
        }
    }



    // Saves the searches one after another, starting the next only once the previous one was added.
    private void AddSaveCompanySearches(ArrayList<CompanySearchModel> modelArrayList, int index) {
        addModel(modelArrayList.get(index), new CompanySearchMvpView() {
            @Override
            public void onAddSuccess(CompanySearchModel model) {
                // The chain stops after the last index. Because onAddFailure does nothing, one
                // failed write ends the chain and the remaining records are never saved.
                if (index < modelArrayList.size() - 1) {
                    AddSaveCompanySearches(modelArrayList, index + 1);
                }
            }

            @Override
            public void onAddFailure() {

            }

            @Override
            public void onLoadSuccess(ArrayList<CompanySearchModel> searchModels) {

            }

            @Override
            public void onLoadFailure() {

            }

            @Override
            public void onLoadModelFailure() {

            }
        });
    }

    private void addModel(CompanySearchModel model, CompanySearchMvpView view) {
        // Same add pattern as the rate store: the collection's id first, replaced by the document
        // key after success and patched into the stored "id" field without waiting.
        model.setId(collectionReferenceCOMPANIES_SEARCHES.getId());
        collectionReferenceCOMPANIES_SEARCHES.add(model).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                model.setId(documentReference.getId());
                view.onAddSuccess(model);
                collectionReferenceCOMPANIES_SEARCHES.document(documentReference.getId()).update("id", documentReference.getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onAddFailure();
            }
        });
    }


    /**
     * Returns every stored search, each with its id taken from the document key.
     */
    public void getModels(CompanySearchMvpView view) {
        collectionReferenceCOMPANIES_SEARCHES.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                ArrayList<CompanySearchModel> modelArrayList = new ArrayList<>();
                for (QueryDocumentSnapshot document : task.getResult()) {
                    CompanySearchModel model = document.toObject(CompanySearchModel.class);
                    model.setId(document.getId());
                    modelArrayList.add(model);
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
