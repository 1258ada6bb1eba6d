/*
 * Reads and writes company documents in the Firestore "COMPANIES" collection and reports each
 * outcome through callbacks on a CompaniesResponseMvpView. Each public method starts one
 * asynchronous Firestore call and returns at once; the result arrives later in a success, complete
 * or failure listener. The country-filtered list loads share getCompaniesData, which fills in
 * missing fields and keeps only non-doctor companies for the country held in
 * HomeActivity.countryCode. A new company gets its generated document key written back into its
 * own "id" field, and the single-company lookups query on that stored field.
 */
package com.tellerex.network;

import com.tellerex.models.CompanyModel;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.utilities.Config;
import com.tellerex.utilities.SendNotifiAsEnum;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseCompanies extends FirebaseOperations {
    /**
     * Shared by every method, so all reads and writes target the same collection; db comes from
     * FirebaseOperations.
     */
    private CollectionReference collectionReferenceCOMPANIES = db.collection("COMPANIES");

    public void addCompany(CompanyModel companyModel, CompaniesResponseMvpView view) {
        // CollectionReference.getId() is the collection's own id, so the model, and the document
        // that add writes, hold that value in "id" until the success handler replaces it.
        companyModel.setId(collectionReferenceCOMPANIES.getId());
        collectionReferenceCOMPANIES.add(companyModel).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                // The real key is known only after the write; the view is told with it set, then
                // an update patches the stored "id" field to match. That update has no listener,
                // so the view hears of success before the stored field changes.
                companyModel.setId(documentReference.getId());
                view.onAddCompanyModelSuccess(companyModel);
                collectionReferenceCOMPANIES.document(documentReference.getId()).update("id", documentReference.getId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onAddCompanyModelFailure();
            }
        });
    }

    /**
     * Loads every company and passes the result through getCompaniesData, so doctors and companies
     * from other countries are dropped.
     */
    public void getCompanies(CompaniesResponseMvpView view) {

        collectionReferenceCOMPANIES.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                getCompaniesData(task, view);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadCompanyModelsFailure();
            }
        });
    }


    /**
     * Firestore first narrows the set to documents whose stored "company_type" equals the
     * argument; documents lacking that field never match here, even though getCompaniesData would
     * default them to "WIFI".
     */
    public void getCompanies(String company_type, CompaniesResponseMvpView view) {
        collectionReferenceCOMPANIES.whereEqualTo("company_type", company_type).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                getCompaniesData(task, view);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadCompanyModelsFailure();
            }
        });
    }

    /**
     * Converts each document, fills defaults and keeps only non-doctor companies of the current
     * country; on a successful query the view gets exactly one call, possibly with an empty list.
     */
    private void getCompaniesData(Task<QuerySnapshot> task, CompaniesResponseMvpView view) {
        ArrayList<CompanyModel> companyModelArrayList = new ArrayList<>();
        for (QueryDocumentSnapshot document : task.getResult()) {
            CompanyModel model = document.toObject(CompanyModel.class);
            // The document key overrides any stored "id" value, so models from this load carry the
            // real key.
            model.setId(document.getId());
            // The flag is read under "doctor" first; if that read throws, "isDoctor" is tried, and
            // if that also throws the company counts as not a doctor.
            try {
                model.setDoctor(document.getBoolean("doctor"));
            } catch (Exception ex1) {
                try {
                    model.setDoctor(document.getBoolean("isDoctor"));
                } catch (Exception ex) {
                    model.setDoctor(false);
                }

            }
            // A missing or unreadable company_type becomes "WIFI", so later code sees a non-null
            // type.
            try {
                model.setCompany_type(document.getString("company_type"));
                if (model.getCompany_type() == null) {
                    model.setCompany_type("WIFI");
                }
            } catch (Exception ex) {
                model.setCompany_type("WIFI");
            }

            // Doctor entries never reach this list; getCompaniesDoctors returns companies without
            // this filter.
            if (!model.isDoctor()) {
                try {
                    // A missing country_code falls back to Config.LIBYA, which keeps the equals
                    // call below off null. Example: a document with no country_code is listed only
                    // when HomeActivity.countryCode equals Config.LIBYA.
                    model.setCountry_code(document.getString("country_code"));
                    if (model.getCountry_code() == null) {
                        model.setCountry_code(Config.LIBYA);
                    }

                } catch (Exception ignored) {
                    model.setCountry_code(Config.LIBYA);
                }

                // Exact, case-sensitive comparison against the static country code as it stands
                // when the result arrives.
                if (model.getCountry_code().equals(HomeActivity.countryCode)) {
                    companyModelArrayList.add(model);
                }
            }
        }
        view.onLoadCompanyModelsSuccess(companyModelArrayList);
    }

    /**
     * Resolves the doctor flag the same way as getCompaniesData, but keeps every document whatever
     * its flag, type or country, and sets no type or country defaults.
     */
    public void getCompaniesDoctors(CompaniesResponseMvpView view) {
        collectionReferenceCOMPANIES.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                ArrayList<CompanyModel> companyModelArrayList = new ArrayList<>();
                for (QueryDocumentSnapshot document : task.getResult()) {
                    CompanyModel model = document.toObject(CompanyModel.class);
                    model.setId(document.getId());
                    try {
                        model.setDoctor(document.getBoolean("doctor"));
                    } catch (Exception ex1) {
                        try {
                            model.setDoctor(document.getBoolean("isDoctor"));
                        } catch (Exception ex) {
                            model.setDoctor(false);
                        }

                    }
                    companyModelArrayList.add(model);
                }
                view.onLoadCompanyModelsSuccess(companyModelArrayList);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadCompanyModelsFailure();
            }
        });
    }

    public void getCompanyModel(CompaniesResponseMvpView view, String company_id) {
        // Matches the stored "id" field, not the document key, so only documents whose "id" field
        // holds their key are found; limit(1) takes at most one match.
        collectionReferenceCOMPANIES.whereEqualTo("id", company_id).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                // With no match neither the success nor the failure callback runs, so the view
                // gets no answer. The model's id here is whatever the stored field holds, not set
                // from the document key.
                if (task.getResult().size() != 0) {
                    DocumentSnapshot document = task.getResult().getDocuments().get(0);
                    CompanyModel model = document.toObject(CompanyModel.class);
                    view.onLoadCompanyModelSuccess(model);

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadCompanyModelFailure();
            }
        });
    }

    /**
     * Same lookup as getCompanyModel, but passes the notification model and the tower row's
     * ViewHolder through unchanged to the view; failure uses the callback without a ViewHolder.
     */
    public void getCompanyModelForNotifi(CompaniesResponseMvpView view, String company_id, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder viewHolder) {
        collectionReferenceCOMPANIES.whereEqualTo("id", company_id).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                if (task.getResult().size() != 0) {
                    DocumentSnapshot document = task.getResult().getDocuments().get(0);
                    CompanyModel model = document.toObject(CompanyModel.class);
                    view.onLoadCompanyModelForNotifiSuccess(model, notificationCompanyModel, viewHolder);

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadCompanyModelFailure();
            }
        });
    }

    /**
     * sendAs picks the callback: SEARCH reports without a rate, RATE passes rate_value, and any
     * other value leads to no callback.
     */
    public void getCompanyModelForNotifi(CompaniesResponseMvpView view, String company_id, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder viewHolder, int sendAs, int rate_value) {
        collectionReferenceCOMPANIES.whereEqualTo("id", company_id).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                if (task.getResult().size() != 0) {
                    DocumentSnapshot document = task.getResult().getDocuments().get(0);
                    CompanyModel model = document.toObject(CompanyModel.class);
                    if (SendNotifiAsEnum.SEARCH == sendAs) {
                        view.onLoadCompanyModelForNotifiSuccess(model, notificationCompanyModel, viewHolder);
                    } else if (SendNotifiAsEnum.RATE == sendAs) {
                        view.onLoadCompanyModelForNotifiSuccess(model, notificationCompanyModel, viewHolder, rate_value);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Unlike the four-argument tower overload, failure here passes the ViewHolder back
                // to the view.
                view.onLoadCompanyModelFailure(viewHolder);
            }
        });
    }

    /**
     * Product-row overload: same lookup, with the CompanyProductsAdapter ViewHolder passed through
     * on both success and failure; a missing company again yields no callback.
     */
    public void getCompanyModelForNotifi(CompaniesResponseMvpView view, String company_id, NotificationCompanyModel notificationCompanyModel, CompanyProductsAdapter.ViewHolder viewHolder) {
        collectionReferenceCOMPANIES.whereEqualTo("id", company_id).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                if (task.getResult().size() != 0) {
                    DocumentSnapshot document = task.getResult().getDocuments().get(0);
                    CompanyModel model = document.toObject(CompanyModel.class);
                    view.onLoadCompanyModelForNotifiSuccess(model, notificationCompanyModel, viewHolder);

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadCompanyModelFailure(viewHolder);
            }
        });
    }

    /**
     * Returns the companies whose name starts with the trimmed key: "Be" yields "Beta" but not
     * "Zed". The comparison is case-sensitive.
     */
    public void searchCompanies(String key, CompaniesResponseMvpView view) {
        collectionReferenceCOMPANIES.orderBy("name").startAt(key.trim()).endAt(key.trim() + "\uf8ff").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                ArrayList<CompanyModel> companyModelArrayList = new ArrayList<>();
                for (QueryDocumentSnapshot document : task.getResult()) {
                    CompanyModel model = document.toObject(CompanyModel.class);
                    // No country or doctor filter and no defaults are applied here, unlike
                    // getCompaniesData.
                    model.setId(document.getId());
                    companyModelArrayList.add(model);
                }
                view.onLoadCompanyModelsSuccess(companyModelArrayList);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadCompanyModelsFailure();
            }
        });
    }

}
