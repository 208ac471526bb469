package app.core;

/** Class tests. */
public final class ClassChecks {

    private ClassChecks() {
    }

    /** Whether {@code type} is a primitive wrapper (Boolean, Character, Byte, Short, Integer, Long, Float, Double, Void). */
    public static boolean isSimpleType(Class<?> type) {
        return type == Boolean.class || type == Character.class || type == Byte.class || type == Short.class
                || type == Integer.class || type == Long.class || type == Float.class || type == Double.class
                || type == Void.class;
    }
}
