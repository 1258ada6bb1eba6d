/*
 * Handles user accounts in the users collection inherited from FirebaseOperations. It covers login
 * lookup, registration, phone-number duplicate checks and listing, plus updates to the device
 * token, password, points and profile fields. Each public method starts one asynchronous Firestore
 * request, returns nothing and reports through the view interface it is given. Some flows chain
 * calls: resetForgetPassword finds a user by email and then calls updatePassword, and
 * updateCurrentPoints reads the user and checks availability and balance before setPointsValue
 * writes. addUser does no duplicate check of its own, because checkPhoneNumberExist is the
 * separate query for that.
 */
package com.tellerex.network;

import android.util.Log;

import com.tellerex.models.UserModel;
import com.tellerex.network.interfaces.CheckUserLoginResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedDeviceResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserPointsResponseMvpView;
import com.tellerex.network.interfaces.UpdatePasswordView;
import com.tellerex.network.interfaces.UpdateUserInfoMvpView;
import com.tellerex.network.interfaces.UsersResponseMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class FirebaseUsers extends FirebaseOperations {

    /**
     * Looks up at most one user with the given phone number and compares the stored password with
     * the supplied one using equals, so the match is exact and case-sensitive. The outcomes map to
     * four callbacks: success with the loaded model, wrong password, unknown phone number, or
     * query failure.
     */
    public void checkUserLogin(CheckUserLoginResponseMvpView checkUserLoginResponseMvpView, String phoneNumber, String passWord){
        collectionReferenceUSERS.whereEqualTo("phone_number",phoneNumber).limit(1).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        Log.i("checkUserLogin","addOnCompleteListener");
                        if (task.getResult().size()!=0) {
                            // Only the first matching document is read, since the query is limited
                            // to one. Its id comes from the stored "id" field, not from the
                            // snapshot ID.
                            UserModel userModel = task.getResult().getDocuments().get(0).toObject(UserModel.class);
                            if (userModel.getPassword().equals(passWord)){
                                checkUserLoginResponseMvpView.onLoginSuccess(userModel);
                            }else checkUserLoginResponseMvpView.onPasswordWrong();
                        } else checkUserLoginResponseMvpView.onLoginNotExist();
                    }})
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        checkUserLoginResponseMvpView.onLoadFailure();
                    }
                });
    }

    /**
     * Inserts the model as a new document without checking for uniqueness. The generated ID is
     * then set on the model and written back into the document's "id" field, which
     * updateCurrentPoints later queries by.
     */
    public void addUser(UserModel userModel, UsersResponseMvpView usersResponseMvpView){
        collectionReferenceUSERS.add(userModel)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        userModel.setId(documentReference.getId());
                        usersResponseMvpView.onAddUserModelSuccess(userModel);
                        collectionReferenceUSERS.document(documentReference.getId()).update("id",documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        usersResponseMvpView.onAddUserModelFailure();
                    }
                });
    }

    /**
     * Queries every user with the same phone number rather than limiting the result to one,
     * because only the count matters and zero means the number is free. The model is passed back
     * unchanged so the caller can carry on with it, for example into addUser.
     */
    public void checkPhoneNumberExist(UserModel userModel, UsersResponseMvpView usersResponseMvpView){
        collectionReferenceUSERS.whereEqualTo("phone_number",userModel.getPhone_number())
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        if (task.getResult().size() == 0) usersResponseMvpView.onUserPhoneNotExists(userModel);
                        else usersResponseMvpView.onUserPhoneAlreadyExists(userModel);
                    }})
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        usersResponseMvpView.onUserPhoneCheckFailure();
                    }
                });
    }

    /**
     * Loads all users with no filter. Each model's id is overwritten with its document ID, and an
     * empty collection yields an empty list.
     */
    public void getUsers(final UsersResponseMvpView usersResponseMvpView){
        collectionReferenceUSERS
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<UserModel> items = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            UserModel userModel = document.toObject(UserModel.class);
                            userModel.setId(document.getId());
                            items.add(userModel);
                        }
                        usersResponseMvpView.onLoadUserModelsSuccess(items);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        usersResponseMvpView.onLoadUserModelsFailure();
                    }
                });
    }

    /**
     * Overrides the FirebaseOperations version. The supplied device token is stored in the field
     * openedDeviceMacAddress, and on success the user's id is handed back to the view.
     */
    @Override
    public void updateMacAddress(final String id, final String deviceToken, final UpdateLoggedDeviceResponseMvpView updateLoggedDeviceResponseMvpView){
        collectionReferenceUSERS.document(id).update("openedDeviceMacAddress", deviceToken)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        updateLoggedDeviceResponseMvpView.onUpdateLoggedDeviceSuccess(id);
                    }})
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        updateLoggedDeviceResponseMvpView.onUpdateLoggedDeviceFailed();
                    }});
    }

    /**
     * Resolves the email to a user and delegates to updatePassword, so the final success or
     * failure comes from that second request. An unknown email and a failed query both end in
     * onFailed, and there is no separate not-found callback.
     */
    public void resetForgetPassword(String email, final String new_password, final UpdatePasswordView updatePasswordView){
        collectionReferenceUSERS.whereEqualTo("email",email).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        if (task.getResult().size()!=0) {
                            // The user ID is read from the stored "id" field, which addUser fills
                            // in after creation. If several users share the email, only the first
                            // one returned is used.
                            UserModel userModel = task.getResult().getDocuments().get(0).toObject(UserModel.class);
                            updatePassword(userModel.getId(),new_password,updatePasswordView);
                        }else updatePasswordView.onFailed();
                    }})
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        updatePasswordView.onFailed();
                    }
                });
    }

    /**
     * Writes the new value to the password field of the document named by user_id. A Firestore
     * update fails when that document does not exist, and onFailed is then called.
     */
    public void updatePassword(String user_id, String new_pass, final UpdatePasswordView updatePasswordView){
        collectionReferenceUSERS.document(user_id).update("password",new_pass).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                updatePasswordView.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                updatePasswordView.onFailed();
            }
        });
    }

    /**
     * Adds a signed delta to a user's points. The user is found through the stored "id" field
     * rather than by document path, so a record whose "id" was never filled in counts as not
     * existing.
     */
    public void updateCurrentPoints(final String id, final int increase_points, final UpdateLoggedUserPointsResponseMvpView updateLoggedUserPointsResponseMvpView){
        collectionReferenceUSERS.whereEqualTo("id",id).limit(1).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        if (task.getResult().getDocuments().size()!=0) {
                            final UserModel userModel = task.getResult().getDocuments().get(0).toObject(UserModel.class);
                            // An unavailable user is rejected before any balance check. A zero or
                            // positive delta always proceeds for an available user.
                            if (userModel.isAvailable()){
                                if (increase_points >= 0){
                                    setPointsValue(id, userModel, increase_points, updateLoggedUserPointsResponseMvpView);
                                }else {
                                    // A negative delta proceeds only if the balance stays at zero
                                    // or above. For example, 30 points with a delta of -20 gives
                                    // 10 and is written, while a delta of -40 gives -10, so
                                    // nothing is written and the view is told the balance is not
                                    // enough.
                                    int updated = increase_points + userModel.getPoints();
                                    if (updated >= 0){
                                        setPointsValue(id, userModel, increase_points, updateLoggedUserPointsResponseMvpView);
                                    }else {
                                        updateLoggedUserPointsResponseMvpView.onUpdateLoggedUserPointsNotEnough();
                                    }
                                }
                            } else updateLoggedUserPointsResponseMvpView.onUserNotAvailable();
                        }
                        else updateLoggedUserPointsResponseMvpView.onUserNotExists();
                    }})
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        updateLoggedUserPointsResponseMvpView.onUpdateLoggedUserPointsFailed();
                    }
                });
    }

    /**
     * Writes the balance that was read plus the delta as an absolute value, not an increment, so
     * the result depends on the points value read in updateCurrentPoints. The model passed to the
     * success callback still holds the old points value.
     */
    private void setPointsValue(final String id, final UserModel userModel, int increase_points, final UpdateLoggedUserPointsResponseMvpView updateLoggedUserPointsResponseMvpView){
        collectionReferenceUSERS.document(id).update("points",userModel.getPoints()+increase_points)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        updateLoggedUserPointsResponseMvpView.onUpdateLoggedUserPointsSuccess(userModel);
                    }})
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        updateLoggedUserPointsResponseMvpView.onUpdateLoggedUserPointsFailed();
                    }});
    }

    /**
     * Overwrites all of these profile fields in one update, so passing null for a field stores
     * null rather than leaving the old value. The country code is written under the key
     * county_code.
     */
    public void updateUserData(String id, String phone_number, String email, String first_name, String last_name, String city_id, String city_name, String country_code, final UpdateUserInfoMvpView updateUserInfoMvpView){
        collectionReferenceUSERS.document(id).update("phone_number",phone_number,"email",email,
                "first_name",first_name,"last_name",last_name,"city_id",city_id,
                "city_name",city_name,"county_code",country_code).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                updateUserInfoMvpView.onUpdateModelSuccess();
            }}).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                updateUserInfoMvpView.onUpdateModelFailure();
            }
        });
    }
}
