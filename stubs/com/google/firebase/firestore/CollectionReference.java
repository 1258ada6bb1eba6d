// Stand-in for the Firebase Firestore client (firebase-firestore), which cannot be had here: the
// library is not served and Firestore is a hosted Google service. A collection of the in-memory
// store of FirebaseFirestore: add stores a copy of an object under a new generated id, document
// names one document, and getId is the collection's own id (its name), as in the real client.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(String collection) {
        super(collection, Collections.emptyMap(), null, null, null, 0);
    }

    public String getId() {
        return collection;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(collection, documentPath);
    }

    @SuppressWarnings("unchecked")
    public Task<DocumentReference> add(Object data) {
        if (FirebaseFirestore.refused) return FirebaseFirestore.refusal();
        Map<String, Object> fields = (Map<String, Object>) FirebaseFirestore.toValue(data);
        String id;
        synchronized (FirebaseFirestore.lock()) {
            do id = FirebaseFirestore.newId(); while (FirebaseFirestore.documents(collection).containsKey(id));
            FirebaseFirestore.documents(collection).put(id, fields);
        }
        return Tasks.forResult(new DocumentReference(collection, id));
    }
}
