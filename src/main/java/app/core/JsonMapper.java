/*
 * Turns JSON text into an instance of a requested class in two steps. The org.json tokener first
 * builds a tree of JSONObject, JSONArray and scalar nodes, then convert walks that tree against
 * the target type, recursing into array components and public fields. A Reader is bound to one
 * class and keeps no other state.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Maps JSON text onto Java values: strings, numbers, booleans, arrays of these, and plain objects
 * whose public fields are named like the JSON keys (keys with no field are skipped).
 */
public class JsonMapper {

    /**
     * Each call makes a new Reader; nothing is cached between readers.
     */
    public <T> Reader<T> readerFor(Class<T> type) {
        return new Reader<>(type);
    }

    public static class Reader<T> {
        private final Class<T> type;

        Reader(Class<T> type) {
            this.type = type;
        }

        public T fromJson(String json) throws java.io.IOException {
            try {
                Object tree = new org.json.JSONTokener(json).nextValue();
                // The cast checks only the top-level result; for example, a quoted "true" asked
                // for as Boolean passes convert unchanged and fails here.
                return type.cast(convert(tree, type));
            } catch (JSONException | ClassCastException e) {
                // JSON errors and cast mismatches both reach the caller as IOException, with the
                // cause kept.
                throw new java.io.IOException("Unparsable JSON: " + e.getMessage(), e);
            }
        }
    }

    static Object convert(Object value, Class<?> type) throws JSONException {
        // Primitive targets cannot hold null, so JSON null gives them zero or false instead.
        if (value == null || value == JSONObject.NULL) {
            return type.isPrimitive() ? defaultPrimitive(type) : null;
        }
        // Elements are converted in order against the component type; for example, [1,2] read as
        // int[] gives an int[2] holding 1 and 2.
        if (type.isArray()) {
            if (!(value instanceof JSONArray)) {
                throw new JSONException("Expected an array for " + type.getSimpleName());
            }
            JSONArray array = (JSONArray) value;
            Object out = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Array.set(out, i, convert(array.get(i), type.getComponentType()));
            }
            return out;
        }
        if (type == String.class) {
            // Any node is accepted through its text form: 7 becomes "7", and an object becomes its
            // JSON text.
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            // A Number is required and narrowed, so 3.9 read as int gives 3.
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            // The value is passed through unchecked, so a non-Boolean node fails only later.
            return value;
        }
        // Nested data stays as raw JSONObject or JSONArray nodes.
        if (type == Object.class) {
            return value;
        }
        if (!(value instanceof JSONObject)) {
            throw new JSONException("Expected an object for " + type.getSimpleName());
        }
        JSONObject object = (JSONObject) value;
        try {
            // This needs a no-argument constructor. Public instance fields, inherited ones
            // included, are filled, and fields without a key keep their constructor values.
            Object out = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                    continue;
                }
                field.set(out, convert(object.get(field.getName()), field.getType()));
            }
            return out;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become JSONException, so fromJson treats them like bad JSON.
            throw new JSONException("Cannot make " + type.getName() + ": " + e);
        }
    }

    /**
     * Boxed zero of the matching wrapper for long, double and float, false for boolean, and
     * Integer 0 for other primitives.
     */
    private static Object defaultPrimitive(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == float.class) return 0f;
        return 0;
    }
}
