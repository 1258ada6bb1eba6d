/*
 * Stores and loads user notifications in the Firestore collection "USER_NOTIFICATIONS" and answers
 * through a UserNotificationsResponseMvpView. addNotification stamps the model with the current
 * HomeActivity.countryCode before saving, then mirrors the generated document ID into its "id"
 * field. getNotifications reads the whole collection and keeps the entries for the current
 * country. It counts those dated after the given last-read date, sorts the list newest first and
 * hands the list and the count to the view in one call.
 */
package com.tellerex.network;

import com.tellerex.models.UserNotificationModel;
import com.tellerex.network.interfaces.UserNotificationsResponseMvpView;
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
import java.util.Collections;
import java.util.Date;

public class FirebaseUserNotifications extends FirebaseOperations{
    private CollectionReference collectionReferenceUSER_NOTIFICATIONS = db.collection("USER_NOTIFICATIONS");

    public void addNotification(UserNotificationModel notificationModel, UserNotificationsResponseMvpView userNotificationsResponseMvpView){
        // This takes the collection's own ID, not a document ID. It is replaced by the generated
        // document ID once the add succeeds.
        notificationModel.setId(collectionReferenceUSER_NOTIFICATIONS.getId());
        // The country is fixed when the notification is saved, and the country filter in
        // getNotifications later matches on this value.
        notificationModel.setCountry_code(HomeActivity.countryCode);
        collectionReferenceUSER_NOTIFICATIONS.add(notificationModel)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        // The callback fires first. The stored "id" field is then updated without
                        // waiting for the result, in the same way as in the tube and user writes.
                        notificationModel.setId(documentReference.getId());
                        userNotificationsResponseMvpView.onAddNotificationModelSuccess(notificationModel);
                        collectionReferenceUSER_NOTIFICATIONS.document(documentReference.getId()).update("id",documentReference.getId());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        userNotificationsResponseMvpView.onAddNotificationModelFailure();
                    }
                });
    }

    public void getNotifications(final UserNotificationsResponseMvpView userNotificationsResponseMvpView, Date lastReadDate){
        collectionReferenceUSER_NOTIFICATIONS
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return; // the failure listener reports it
                        ArrayList<UserNotificationModel> items = new ArrayList<>();
                        // Counts only unread entries for the current country. The list size gives
                        // the total.
                        int unreadNumber = 0;

                        for (QueryDocumentSnapshot document : task.getResult()) {
                            UserNotificationModel notificationModel = document.toObject(UserNotificationModel.class);
                            notificationModel.setId(document.getId());

                            if (notificationModel.getCountry_code().equals(HomeActivity.countryCode))
                                items.add(notificationModel);

                            // The unread count uses the same country filter as the list plus a
                            // strict date check, so a notification dated exactly at lastReadDate
                            // counts as read. For example, with lastReadDate at 10:00, entries at
                            // 09:59 and 10:00 are not counted and one at 10:01 is.
                            if (notificationModel.getCountry_code().equals(HomeActivity.countryCode) && notificationModel.getDate().after(lastReadDate)) unreadNumber++;


                        }

                        // The comparator sorts by date, newest first, by comparing rhs to lhs. A
                        // pair where either date is null compares as equal, so those entries end
                        // up wherever the sort leaves them.
                        Collections.sort(items, (lhs, rhs) -> {
                            if (lhs.getDate() == null || rhs.getDate() == null) {
                                return 0;
                            }
                            return rhs.getDate().compareTo(lhs.getDate());
                        });

                        userNotificationsResponseMvpView.onLoadNotificationModelsSuccess(items,unreadNumber);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        userNotificationsResponseMvpView.onLoadNotificationModelsFailure();
                    }
                });
    }

}
