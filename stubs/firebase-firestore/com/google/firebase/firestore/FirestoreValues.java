// Stand-in for com.google.firebase:firebase-firestore (Google-only AAR): turns what the app
// writes into stored values the way Firestore does (whole numbers become Long, fractions Double,
// Date a Timestamp, enums their name, other objects a map of their public getters and fields,
// honouring @PropertyName and @Exclude), and applies writes to stored maps.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FirestoreValues {
    private FirestoreValues() {
    }

    /** A stored value, or a FieldValue sentinel left for the write to act on. */
    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Timestamp || value instanceof FieldValue
                || value instanceof DocumentReference || value instanceof byte[]) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            // Short and Byte are widened to Long here, whereas Firestore's mapper rejects them and
            // accepts only int, long, float and double.
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        // Firestore's mapper rejects Character values, whereas this stub stores one as a
        // one-letter String.
        if (value instanceof Character) return value.toString();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be strings, got " + e.getKey());
                }
                out.put((String) e.getKey(), encode(e.getValue()));
            }
            return out;
        }
        if (value instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) value) out.add(encode(o));
            return out;
        }
        // Firestore refuses arrays and asks for Lists, whereas this stub stores an array as a
        // list.
        if (value.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0, n = Array.getLength(value); i < n; i++) out.add(encode(Array.get(value, i)));
            return out;
        }
        return encodeBean(value);
    }

    private static Map<String, Object> encodeBean(Object bean) {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            for (Method m : bean.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                        || m.getDeclaringClass() == Object.class || m.isAnnotationPresent(Exclude.class)
                        || m.isSynthetic() || m.isBridge()) {
                    continue;
                }
                String name = m.getName();
                String property;
                if (name.startsWith("get") && name.length() > 3 && m.getReturnType() != void.class) {
                    property = decapitalize(name.substring(3));
                } else if (name.startsWith("is") && name.length() > 2
                        && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                    property = decapitalize(name.substring(2));
                } else {
                    continue;
                }
                PropertyName named = m.getAnnotation(PropertyName.class);
                if (named != null) property = named.value();
                out.put(property, encode(m.invoke(bean)));
            }
            for (Field f : bean.getClass().getFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Exclude.class)) {
                    continue;
                }
                PropertyName named = f.getAnnotation(PropertyName.class);
                String property = named != null ? named.value() : f.getName();
                out.put(property, encode(f.get(bean)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize object " + bean, e);
        }
        return out;
    }

    private static String decapitalize(String s) {
        // Names that start with two capitals stay as they are here, so getURL is stored as "URL".
        // Firestore lowercases the whole leading run of capitals and stores "url".
        if (s.length() > 1 && Character.isUpperCase(s.charAt(0)) && Character.isUpperCase(s.charAt(1))) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** The write's value with its sentinels resolved: deleted fields dropped, times stamped. */
    @SuppressWarnings("unchecked")
    static Object resolve(Object value, Timestamp commitTime) {
        if (value instanceof FieldValue.ServerTimestamp) return commitTime;
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                if (e.getValue() instanceof FieldValue.Delete) continue;
                out.put(e.getKey(), resolve(e.getValue(), commitTime));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) out.add(resolve(o, commitTime));
            return out;
        }
        return value;
    }

    /** set(..., merge()): fields given replace stored ones, nested maps merge, delete() removes. */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> target, Map<String, Object> changes, Timestamp commitTime) {
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            Object v = e.getValue();
            if (v instanceof FieldValue.Delete) {
                target.remove(e.getKey());
            } else if (v instanceof Map && target.get(e.getKey()) instanceof Map) {
                merge((Map<String, Object>) target.get(e.getKey()), (Map<String, Object>) v, commitTime);
            } else {
                target.put(e.getKey(), resolve(v, commitTime));
            }
        }
    }

    /** update(): each key is a dotted field path; the value replaces that field. */
    @SuppressWarnings("unchecked")
    static void update(Map<String, Object> target, Map<String, Object> changes, Timestamp commitTime) {
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            String[] parts = e.getKey().split("\\.");
            Map<String, Object> node = target;
            for (int i = 0; i < parts.length - 1; i++) {
                Object child = node.get(parts[i]);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    node.put(parts[i], child);
                }
                node = (Map<String, Object>) child;
            }
            String last = parts[parts.length - 1];
            if (e.getValue() instanceof FieldValue.Delete) node.remove(last);
            else node.put(last, resolve(e.getValue(), commitTime));
        }
    }

    /** A deep copy, so snapshots don't change with later writes. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) out.add(copy(o));
            return out;
        }
        return value;
    }

    /** The value at a dotted field path, or null. */
    @SuppressWarnings("unchecked")
    static Object field(Map<String, Object> data, String path) {
        Object node = data;
        for (String part : path.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(part);
        }
        return node;
    }

    /** Firestore equality: numbers compare by value whatever their type. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
