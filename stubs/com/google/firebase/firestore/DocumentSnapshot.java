// Stand-in for the Firebase Firestore client (firebase-firestore), which cannot be had here: the
// library is not served and Firestore is a hosted Google service. A copy of one document read from
// the in-memory store of FirebaseFirestore (no data when it does not exist). toObject fills a new
// object of the model class from the stored fields of the same names (superclasses' fields too),
// converting numbers to the field's type; getString and getBoolean return null for a missing field
// and throw when the stored value has another type, as the real client does.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : toObject(data, valueType);
    }

    public String getString(String field) {
        return get(field, String.class);
    }

    public Boolean getBoolean(String field) {
        return get(field, Boolean.class);
    }

    private <T> T get(String field, Class<T> type) {
        Object value = data == null ? null : data.get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }

    @SuppressWarnings("unchecked")
    private static <T> T toObject(Map<String, Object> data, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field f : FirebaseFirestore.fields(c)) {
                    if (!data.containsKey(f.getName())) continue;
                    Object value = convert(data.get(f.getName()), f.getType());
                    if (value != null || !f.getType().isPrimitive()) f.set(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        if (value instanceof Map && !type.isInstance(value)) return toObject((Map<String, Object>) value, type);
        return value;
    }
}
