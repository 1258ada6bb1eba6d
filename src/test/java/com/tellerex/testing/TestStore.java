package com.tellerex.testing;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Empties the Firestore stand-in's in-memory store between tests, and records the callbacks a
 * view interface receives (after the main looper has run the Task listeners).
 */
public final class TestStore {

    private final List<String> calls = new ArrayList<>();
    private Object[] last;

    public static void reset() {
        try {
            Field store = FirebaseFirestore.class.getDeclaredField("store");
            store.setAccessible(true);
            ((Map<?, ?>) store.get(null)).clear();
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
