package com.tellerex.testing;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Empties, fills and reads the Firestore stand-in's in-memory store for tests, makes it refuse access, and records the callbacks a
 * view interface receives (after the main looper has run the Task listeners).
 */
public final class TestStore {

    private final List<String> calls = new ArrayList<>();
    private Object[] last;

    public static void reset() {
        store().clear();
        refuse(false);
    }

    /** Makes the stand-in refuse every read and write (true), as a server without access or network does, or serve again. */
    public static void refuse(boolean refused) {
        try {
            Field field = FirebaseFirestore.class.getDeclaredField("refused");
            field.setAccessible(true);
            field.setBoolean(null, refused);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a document made of the given fields and values under the id, as a server holds it. */
    public static Map<String, Object> put(String collection, String id, Object... fieldsAndValues) {
        Map<String, Object> doc = new HashMap<>();
        for (int i = 0; i < fieldsAndValues.length; i += 2) doc.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        FirebaseFirestore.getInstance().collection(collection).document(id).set(doc);
        return doc;
    }

    /** The stored fields of every document of a collection, in id order. */
    public static List<Map<String, Object>> docs(String collection) {
        return new ArrayList<>(store().getOrDefault(collection, new HashMap<>()).values());
    }

    /** The stand-in's private store: collection -> documents by id. */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Map<String, Object>>> store() {
        try {
            Field store = FirebaseFirestore.class.getDeclaredField("store");
            store.setAccessible(true);
            return (Map<String, Map<String, Map<String, Object>>>) store.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A view of the given callback interface whose calls are recorded here. */
    public <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, a);
            calls.add(method.getName());
            last = a;
            return null;
        }));
    }

    /** Runs the pending listeners and returns the callback names received so far, then forgets them. */
    public List<String> calls() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> received = new ArrayList<>(calls);
        calls.clear();
        return received;
    }

    /** Argument i of the last callback returned by calls(). */
    @SuppressWarnings("unchecked")
    public <T> T arg(int i) {
        return (T) last[i];
    }
}
