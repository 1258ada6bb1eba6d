// Stand-in for the Firebase Firestore client (firebase-firestore), which cannot be had here: the
// library is not served and Firestore is a hosted Google service. One document of the in-memory
// store of FirebaseFirestore: get reads it (a missing one reads as not existing), set replaces it
// with the fields of an object or map, and update changes only the named fields and fails when the
// document does not exist, as the real client does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public Task<DocumentSnapshot> get() {
        if (FirebaseFirestore.refused) return FirebaseFirestore.refusal();
        synchronized (FirebaseFirestore.lock()) {
            Map<String, Object> data = FirebaseFirestore.documents(collection).get(id);
            return Tasks.forResult(new DocumentSnapshot(id, (Map<String, Object>) FirebaseFirestore.toValue(data)));
        }
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        if (FirebaseFirestore.refused) return FirebaseFirestore.refusal();
        Map<String, Object> fields = (Map<String, Object>) FirebaseFirestore.toValue(data);
        synchronized (FirebaseFirestore.lock()) {
            FirebaseFirestore.documents(collection).put(id, fields);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (FirebaseFirestore.refused) return FirebaseFirestore.refusal();
        synchronized (FirebaseFirestore.lock()) {
            Map<String, Object> data = FirebaseFirestore.documents(collection).get(id);
            if (data == null) {
                return Tasks.forException(new IllegalStateException(
                        "NOT_FOUND: No document to update: " + collection + "/" + id));
            }
            data.put(field, FirebaseFirestore.toValue(value));
            for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
                data.put((String) moreFieldsAndValues[i], FirebaseFirestore.toValue(moreFieldsAndValues[i + 1]));
            }
        }
        return Tasks.forResult(null);
    }
}
