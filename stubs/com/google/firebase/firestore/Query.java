// Stand-in for the Firebase Firestore client (firebase-firestore), which cannot be had here: the
// library is not served and Firestore is a hosted Google service. A query over one collection of
// the in-memory store of FirebaseFirestore: equality filters, order by one field (ascending, which
// leaves out documents without that field), inclusive start and end values and a limit. Without an
// order, documents come in id order, as from the server. get() answers with a finished Task,
// whose listeners then run on the main thread.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final String collection;
    private final Map<String, Object> filters;
    private final String orderField;
    private final Object start;
    private final Object end;
    private final long limit;

    Query(String collection, Map<String, Object> filters, String orderField, Object start, Object end, long limit) {
        this.collection = collection;
        this.filters = filters;
        this.orderField = orderField;
        this.start = start;
        this.end = end;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(filters);
        more.put(field, FirebaseFirestore.toValue(value));
        return new Query(collection, more, orderField, start, end, limit);
    }

    public Query orderBy(String field) {
        return new Query(collection, filters, field, start, end, limit);
    }

    public Query startAt(Object... fieldValues) {
        return new Query(collection, filters, orderField, FirebaseFirestore.toValue(fieldValues[0]), end, limit);
    }

    public Query endAt(Object... fieldValues) {
        return new Query(collection, filters, orderField, start, FirebaseFirestore.toValue(fieldValues[0]), limit);
    }

    public Query limit(long limit) {
        return new Query(collection, filters, orderField, start, end, limit);
    }

    @SuppressWarnings("unchecked")
    public Task<QuerySnapshot> get() {
        if (FirebaseFirestore.refused) return FirebaseFirestore.refusal();
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (FirebaseFirestore.lock()) {
            for (Map.Entry<String, Map<String, Object>> doc : FirebaseFirestore.documents(collection).entrySet()) {
                if (matches(doc.getValue())) found.add(new QueryDocumentSnapshot(doc.getKey(),
                        (Map<String, Object>) FirebaseFirestore.toValue(doc.getValue())));
            }
        }
        if (orderField != null) {
            found.sort((a, b) -> compare(a.data.get(orderField), b.data.get(orderField)));
            if (start != null) found.removeIf(d -> compare(d.data.get(orderField), start) < 0);
            if (end != null) found.removeIf(d -> compare(d.data.get(orderField), end) > 0);
        }
        if (limit > 0 && found.size() > limit) found = new ArrayList<>(found.subList(0, (int) limit));
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> data) {
        if (orderField != null && !data.containsKey(orderField)) return false;
        for (Map.Entry<String, Object> f : filters.entrySet()) {
            if (!data.containsKey(f.getKey())) return false;
            Object value = data.get(f.getKey());
            if (rank(value) == 5 ? !Objects.equals(f.getValue(), value) : compare(value, f.getValue()) != 0) return false;
        }
        return true;
    }

    /** Firestore's order of values: null, booleans, numbers (by value), dates, strings. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 2) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ra == 0 || ra == 5 ? 0 : ((Comparable) a).compareTo(b);
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof Date ? 3
                : v instanceof String ? 4 : 5;
    }
}
