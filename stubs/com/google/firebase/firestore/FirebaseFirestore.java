// Stand-in for the Firebase Firestore client (firebase-firestore), which cannot be had here: the
// library is not served and Firestore is a hosted Google service. It keeps the documents of every
// collection in memory for the life of the process, as the database server would, and the other
// classes of this package query and change them. Stored values are plain data: numbers as Long or
// Double, Date, String, Boolean, lists and maps; an object is stored as a map of its fields.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** collection name -> documents by id (kept in id order, the order the server returns). */
    private static final Map<String, TreeMap<String, Map<String, Object>>> store = new TreeMap<>();

    private static final Random random = new Random();

    /** Set by tests alone: the server refuses every read and write, as without access or network. */
    static boolean refused;

    /** The failed Task of a refused read or write. */
    static <T> Task<T> refusal() {
        return Tasks.forException(new IllegalStateException("PERMISSION_DENIED: Missing or insufficient permissions."));
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /** The documents of a collection; callers hold the store's lock. */
    static TreeMap<String, Map<String, Object>> documents(String collection) {
        return store.computeIfAbsent(collection, k -> new TreeMap<>());
    }

    static Object lock() {
        return store;
    }

    /** A new document id of 20 letters and digits. */
    static String newId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(random.nextInt(chars.length())));
        return id.toString();
    }

    /**
     * A value as stored: whole numbers become Long, other numbers Double, lists and maps are
     * copied, and any other object becomes a map of its fields (those of its superclasses too).
     */
    @SuppressWarnings("unchecked")
    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<Object>) value) list.add(toValue(item));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet())
                map.put(String.valueOf(e.getKey()), toValue(e.getValue()));
            return map;
        }
        try {
            for (Class<?> c = value.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : fields(c)) map.putIfAbsent(f.getName(), toValue(f.get(value)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }

    /** The fields of one class that hold data. */
    static List<Field> fields(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }
}
