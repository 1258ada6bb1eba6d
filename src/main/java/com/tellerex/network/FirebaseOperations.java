/*
 * Holds the shared Firestore handle and the USERS, CONTACT_US and NOTIFICATION collections,
 * together with user-account, contact and token operations. The offer, popup and promotion classes
 * extend it to reuse db. Every method starts an asynchronous Firestore call and reports only
 * through a callback interface. Lookups query USERS on the stored id or phone_number field with
 * limit(1), while updates address the document keyed by the given id, so the two agree only when a
 * user's id field equals its document key. A failure reaches only the failure listener, because
 * each completion listener returns early on an unsuccessful task.
 */
package com.tellerex.network;

import androidx.annotation.NonNull;

import com.tellerex.models.ContactModel;
import com.tellerex.models.UserModel;
import com.tellerex.models.notificationToken;
import com.tellerex.network.interfaces.AdminTokenResponseMvpView;
import com.tellerex.network.interfaces.CheckLoggedDeviceResponseMvpView;
import com.tellerex.network.interfaces.CheckUserLoginResponseMvpView;
import com.tellerex.network.interfaces.ContactResponseMvpView;
import com.tellerex.network.interfaces.LoadUserModelResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedDeviceResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserFirstNameResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserLastNameResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserPasswordResponseMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

public class FirebaseOperations {

    /**
     * The collection references below are built from this handle during construction, so it must
     * stay declared before them.
     */
    public FirebaseFirestore db = FirebaseFirestore.getInstance();

    public CollectionReference collectionReferenceUSERS = db.collection("USERS");
    public CollectionReference collectionReferenceCONTACT_US = db.collection("CONTACT_US");
    private CollectionReference collectionReferenceNOTIFICATION = db.collection("NOTIFICATION");


    /**
     * Takes the first user whose id field equals userID. An empty result goes to
     * onLoadUserModelDataWrong, which is kept apart from onLoadUserModelFailure, the signal that
     * the query itself failed.
     */
    public void getUserModel(final LoadUserModelResponseMvpView response, String userID) {
        collectionReferenceUSERS.whereEqualTo("id", userID).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                if (task.getResult().size() != 0) {
                    UserModel userModel = task.getResult().getDocuments().get(0).toObject(UserModel.class);
                    response.onLoadUserModelSuccess(userModel);
                } else {
                    response.onLoadUserModelDataWrong();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onLoadUserModelFailure();
            }
        });
    }

    /**
     * Finds at most one user by phone_number and compares the stored password with pass by exact
     * string equality. No match gives onLoginNotExist, a mismatch gives onPasswordWrong, and a
     * match gives onLoginSuccess with the loaded model. A failed query gives onLoadFailure. If
     * several users share a phone number, only the first one returned is checked.
     */
    public void checkCompanyLogin(final CheckUserLoginResponseMvpView response, String phone, final String pass) {
        collectionReferenceUSERS.whereEqualTo("phone_number", phone).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                if (task.getResult().size() != 0) {
                    UserModel userModel = task.getResult().getDocuments().get(0).toObject(UserModel.class);
                    if (userModel.getPassword().equals(pass)) {
                        response.onLoginSuccess(userModel);
                    } else {
                        response.onPasswordWrong();
                    }
                } else {
                    response.onLoginNotExist();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onLoadFailure();
            }
        });
    }

    /**
     * Checks that the device identified by macAddress matches the user's stored
     * openedDeviceMacAddress. A missing user and a differing address both give
     * onCheckLoggedDeviceDataWrong. Only a failed query gives onCheckLoggedDeviceFailed.
     */
    public void checkLoggedDevice(String userId, final String macAddress, final CheckLoggedDeviceResponseMvpView response) {
        // The try guards only the starting of the query. The listeners run later, outside it, so
        // exceptions thrown inside them are not caught here.
        try {
            collectionReferenceUSERS.whereEqualTo("id", userId).limit(1).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    if (!task.isSuccessful()) return; // the failure listener reports it
                    if (task.getResult().size() != 0) {
                        UserModel userModel = task.getResult().getDocuments().get(0).toObject(UserModel.class);
                        // Calling equals on macAddress lets a user with no stored address compare
                        // unequal instead of throwing.
                        if (macAddress.equals(userModel.getOpenedDeviceMacAddress())) {
                            response.onCheckLoggedDeviceSuccess(userModel);
                        } else {
                            response.onCheckLoggedDeviceDataWrong();
                        }
                    } else {
                        response.onCheckLoggedDeviceDataWrong();

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    response.onCheckLoggedDeviceFailed();

                }
            });
        } catch (Exception e) {
            response.onCheckLoggedDeviceDataWrong();
        }
    }

    /**
     * Writes the address into the document keyed by id. update fails when that document does not
     * exist, and the failure reaches onUpdateLoggedDeviceFailed.
     */
    public void updateMacAddress(final String id, String macAddress, final UpdateLoggedDeviceResponseMvpView response) {
        collectionReferenceUSERS.document(id).update("openedDeviceMacAddress", macAddress).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                response.onUpdateLoggedDeviceSuccess(id);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onUpdateLoggedDeviceFailed();

            }
        });
    }

    /**
     * Stores a new accessToken and reuses the logged-device callbacks. An empty id is rejected up
     * front, because document("") does not name a valid document.
     */
    public void updateToken(final String id, String token, final UpdateLoggedDeviceResponseMvpView response) {
        if (!id.isEmpty()) {
            collectionReferenceUSERS.document(id).update("accessToken", token).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    response.onUpdateLoggedDeviceSuccess(id);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    response.onUpdateLoggedDeviceFailed();

                }
            });
        } else {
            response.onUpdateLoggedDeviceFailed();
        }
    }

    public void addContact(final ContactModel contactModel, final ContactResponseMvpView response) {
        collectionReferenceCONTACT_US.add(contactModel).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                response.onAddContactModelSuccess(contactModel);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onAddContactModelFailure();

            }
        });
    }

    /**
     * Updates one field of the user's document, and the callback echoes the new value so the
     * caller can refresh its copy. updateLastName and updatePassword follow the same pattern for
     * their fields.
     */
    public void updateFirstName(final String id, final String first_name, final UpdateLoggedUserFirstNameResponseMvpView response) {
        collectionReferenceUSERS.document(id).update("first_name", first_name).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                response.onUpdateLoggedUserFirstNameSuccess(first_name);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onUpdateLoggedUserFirstNameFailed();
            }
        });
    }

    public void updateLastName(final String id, final String last_name, final UpdateLoggedUserLastNameResponseMvpView response) {
        collectionReferenceUSERS.document(id).update("last_name", last_name).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                response.onUpdateLoggedUserLastNameSuccess(last_name);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onUpdateLoggedUserLastNameFailed();
            }
        });
    }

    /**
     * The password is stored exactly as given, which is the form checkCompanyLogin compares
     * against.
     */
    public void updatePassword(final String id, final String password, final UpdateLoggedUserPasswordResponseMvpView response) {
        collectionReferenceUSERS.document(id).update("password", password).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                response.onUpdateLoggedUserPasswordSuccess(password);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                response.onUpdateLoggedUserPasswordFailed();
            }
        });
    }

    /**
     * Reads the fixed NOTIFICATION document inside the NOTIFICATION collection. toObject returns
     * null when that document does not exist, so a missing document reports
     * onLoadTokenModelFailure just as a failed read does.
     */
    public void getToken(AdminTokenResponseMvpView responseMvpView) {
        collectionReferenceNOTIFICATION.document("NOTIFICATION").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (!task.isSuccessful()) return; // the failure listener reports it
                notificationToken notificationToken = task.getResult().toObject(notificationToken.class);
                if (notificationToken == null) responseMvpView.onLoadTokenModelFailure();
                else responseMvpView.onLoadTokenModelSuccess(notificationToken);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                responseMvpView.onLoadTokenModelFailure();
            }
        });
    }
}
