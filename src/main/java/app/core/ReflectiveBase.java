package app.core;

import java.lang.reflect.Modifier;

/** Makes instances of a class without running its constructors. */
public abstract class ReflectiveBase {

    public abstract <T> T invokeReflective(Class<T> type) throws Exception;

    /** Refuses interfaces and abstract classes, which cannot be instantiated. */
    public static void validateType(Class<?> type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + type.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + type.getName());
        }
    }
}
