/*
 * Builds a field-by-field string for any object by walking its class and each superclass up to
 * Object, handing names and values to the style between appendStart and appendEnd. A per-thread
 * set of objects in progress means that a nested render of the same object on the same thread
 * returns the short class@hash form instead.
 */
package app.core;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Renders an object by reflection in a {@link AbstractToStringStyle}: every non-static, non-transient field of its
 * class and superclasses. An object met again while it is being rendered prints as class@hash.
 */
public final class ToStringRenderer {

    /**
     * The set is identity-based, so two distinct but equal objects are both rendered in full; it
     * is per-thread, so concurrent renders do not interfere.
     */
    private static final ThreadLocal<Set<Object>> RENDERING =
            ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<>()));

    private ToStringRenderer() {
    }

    public static String render(Object object, AbstractToStringStyle style) {
        Set<Object> rendering = RENDERING.get();
        if (!rendering.add(object)) {
            return object.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(object));
        }
        try {
            StringBuffer buffer = new StringBuffer();
            style.appendStart(buffer, object);
            for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                Field[] fields = type.getDeclaredFields();
                try {
                    // If a class's fields cannot be made accessible, all of that class's fields
                    // are skipped and the walk moves on to its superclass.
                    AccessibleObject.setAccessible(fields, true);
                } catch (RuntimeException e) {
                    continue;
                }
                for (Field field : fields) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.getName().indexOf('$') >= 0) {
                        continue;
                    }
                    try {
                        style.append(buffer, field.getName(), field.get(object));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            style.appendEnd(buffer, object);
            return buffer.toString();
        } finally {
            // Runs even when a field read throws, so the object can be rendered again later on
            // this thread.
            rendering.remove(object);
        }
    }
}
