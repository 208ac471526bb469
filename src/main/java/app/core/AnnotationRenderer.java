/*
 * Builds the text by reflection. Every declared no-argument method of the annotation type is read
 * as a member, invoked on the annotation and written as name=value, with arrays listed element by
 * element.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

/** Renders an annotation as "@Type(member=value, ...)", members in name order. */
public final class AnnotationRenderer {

    private AnnotationRenderer() {
    }

    public static String render(Annotation annotation) {
        StringBuilder result = new StringBuilder("@").append(annotation.annotationType().getName()).append('(');
        Method[] members = annotation.annotationType().getDeclaredMethods();
        // getDeclaredMethods gives no fixed order, so sorting by name makes the text the same on
        // each run.
        Arrays.sort(members, (a, b) -> a.getName().compareTo(b.getName()));
        String separator = "";
        for (Method member : members) {
            if (member.getParameterTypes().length > 0) {
                continue;
            }
            Object value;
            try {
                // Needed to invoke members of an annotation type that is not accessible from here.
                // Any failure becomes an IllegalStateException.
                member.setAccessible(true);
                value = member.invoke(annotation);
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new IllegalStateException(e);
            }
            result.append(separator).append(member.getName()).append('=');
            // Arrays are expanded one level, so an int[] {1, 2} prints as [1, 2], and
            // @p.Range(max=[1, 2], min=0) is a typical result.
            result.append(value != null && value.getClass().isArray() ? arrayText(value) : String.valueOf(value));
            separator = ", ";
        }
        return result.append(')').toString();
    }

    private static String arrayText(Object array) {
        int length = java.lang.reflect.Array.getLength(array);
        Object[] items = new Object[length];
        for (int i = 0; i < length; i++) {
            items[i] = java.lang.reflect.Array.get(array, i);
        }
        return Arrays.toString(items);
    }
}
