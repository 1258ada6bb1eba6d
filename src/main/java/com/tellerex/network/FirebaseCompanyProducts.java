/*
 * Adds and loads product documents in the Firestore "PRODUCTS" collection and reports results
 * through a CompanyProductssResponseMvpView. Each method starts one asynchronous Firestore call
 * and returns at once. A new product has its generated document key written back into its "id"
 * field. The unfiltered load fills in hyper_link and country_code and keeps only products for
 * HomeActivity.countryCode, while the per-company load returns every product of one company as
 * stored.
 */
package com.tellerex.network;

import com.tellerex.models.ProductModel;
import com.tellerex.network.interfaces.CompanyProductssResponseMvpView;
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

public class FirebaseCompanyProducts extends FirebaseOperations {
    private CollectionReference collectionReferencePRODUCTS = db.collection("PRODUCTS");

    public void addProduct(ProductModel productModel, CompanyProductssResponseMvpView view) {
        // Unlike the company and rate adds, the model's id is not preset, so the document is
        // written with whatever id the model already holds; on success the generated key is set on
        // the model, reported, and patched into the stored "id" field without waiting.
        collectionReferencePRODUCTS.add(productModel).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                productModel.setId(documentReference.getId());
                view.onAddProductModelSuccess(productModel);
                collectionReferencePRODUCTS.document(documentReference.getId()).update("id", documentReference.getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onAddProductModelFailure();
            }
        });
    }

    /**
     * On a successful query the view gets exactly one call, possibly with an empty list when no
     * product matches the current country.
     */
    public void getProducts(CompanyProductssResponseMvpView view) {
        collectionReferencePRODUCTS.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
                for (QueryDocumentSnapshot document : task.getResult()) {
                    ProductModel model = document.toObject(ProductModel.class);
                    model.setId(document.getId());
                    // A read that throws leaves hyper_link as an empty string; a field that is
                    // simply absent still comes back from getString as null.
                    try {
                        model.setHyper_link(document.getString("hyper_link"));
                    } catch (Exception ex1) {
                        try {
                            model.setHyper_link(document.getString("hyper_link"));
                        } catch (Exception ex) {
                            model.setHyper_link("");
                        }

                    }
                    // Missing or unreadable country_code defaults to Config.LIBYA so the equals
                    // below never sees null; such products appear only when
                    // HomeActivity.countryCode equals that value.
                    try {
                        model.setCountry_code(document.getString("country_code"));
                        if (model.getCountry_code() == null) {
                            model.setCountry_code(Config.LIBYA);
                        }
                    } catch (Exception ex) {
                        model.setCountry_code(Config.LIBYA);
                    }

                    if (model.getCountry_code().equals(HomeActivity.countryCode)) {
                        productModelArrayList.add(model);
                    }
                }
                view.onLoadProductModelsSuccess(productModelArrayList);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadProductModelsFailure();
            }
        });
    }

    public void getProducts(String company_id, CompanyProductssResponseMvpView view) {
        // Firestore filters on company_id alone: no country filter and no hyper_link or country
        // defaults are applied here.
        collectionReferencePRODUCTS.whereEqualTo("company_id", company_id).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
                for (QueryDocumentSnapshot document : task.getResult()) {
                    ProductModel model = document.toObject(ProductModel.class);
                    model.setId(document.getId());
                    productModelArrayList.add(model);
                }
                view.onLoadProductModelsSuccess(productModelArrayList);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadProductModelsFailure();
            }
        });
    }
}
