/*
 * Looks up public methods, inherited ones included, and calls them. It unwraps the target's
 * exceptions so that callers see what the method itself threw.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Finds and calls public methods by name.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    public static Method findMethod(Class<?> type, String name, Class<?>[] argTypes) {
        try {
            return type.getMethod(name, argTypes);
        } catch (NoSuchMethodException e) {
            // A missing method is reported as null rather than as an exception.
            return null;
        }
    }

    public static Object invokeMethod(Object target, String name, Object[] args) throws Throwable {
        // Null args count as no arguments.
        Object[] actual = args == null ? new Object[0] : args;
        for (Method method : target.getClass().getMethods()) {
            // Overloads are matched by name and argument count only. An IllegalArgumentException
            // from invoke means the arguments did not fit, so the loop tries the next candidate;
            // when several fit, which one runs depends on the order getMethods returns.
            if (method.getName().equals(name) && method.getParameterTypes().length == actual.length) {
                try {
                    return method.invoke(target, actual);
                } catch (IllegalArgumentException e) {
                    // another overload; try the next one
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }

    public static Object invokeWithoutArgs(Object target, String name) throws Throwable {
        Method method = findMethod(target.getClass(), name, new Class<?>[0]);
        if (method == null) {
            throw new NoSuchMethodException(target.getClass().getName() + "." + name);
        }
        try {
            return method.invoke(target);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
