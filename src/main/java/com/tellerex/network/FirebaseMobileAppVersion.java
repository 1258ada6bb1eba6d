/*
 * Reads one configuration document, "MobileAppVersion" in the collection of the same name. It
 * sorts the outcome into one of three view callbacks: matching data, non-matching data or failure.
 * Any exception while reading or converting the document is caught and reported as failure.
 */
package com.tellerex.network;

import com.tellerex.models.MobileAppVersionModel;
import com.tellerex.network.interfaces.VersionNumberMvpView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Objects;

public class FirebaseMobileAppVersion extends FirebaseOperations {

    private final CollectionReference collectionReferenceVersionNumber = db.collection("MobileAppVersion");

    public void getVERSION_NUMBER(VersionNumberMvpView view) {

        collectionReferenceVersionNumber.document("MobileAppVersion").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {

                try {

                    // Several cases end in the catch below and onLoadVersionModelFailure:
                    // requireNonNull throws on a null result, getResult throws on a failed task,
                    // and a missing document yields a null model whose getter throws.
                    MobileAppVersionModel model = Objects.requireNonNull(task.getResult()).toObject(MobileAppVersionModel.class);

                    if (task.isComplete()) {
                        // The constant comes first in equals, so a null field just fails the test.
                        // Either field equal to "3" counts as a match, e.g. release "2" with test
                        // "3" gives success.
                        if ("3".equals(model.getVersion_code_android()) || "3".equals(model.getTest_version_code_android())) {
                            view.onLoadVersionModelSuccess(model);

                        } else {
                            view.onLoadVersionModelWrongData(model);
                        }

                    } else {
                        view.onLoadVersionModelFailure();
                    }

                } catch (Exception e) {
                    view.onLoadVersionModelFailure();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                view.onLoadVersionModelFailure();
            }
        });
    }

}
