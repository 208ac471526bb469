package app.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Class lookups for the toString styles. */
public final class AnnotationScanner {

    private AnnotationScanner() {
    }

    /** Whether values of {@code type} print as they are, not by reflection: primitives, their wrappers, annotations. */
    public static boolean isAnnotationType(Class<?> type) {
        return type.isPrimitive() || ClassChecks.isSimpleType(type) || type.isAnnotation();
    }

    /** All interfaces that {@code type} and its superclasses implement, nearest first, each once. */
    public static List<Class<?>> supertypesOf(Class<?> type) {
        Set<Class<?>> found = new LinkedHashSet<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            addInterfaces(found, c);
        }
        return new ArrayList<>(found);
    }

    private static void addInterfaces(Set<Class<?>> found, Class<?> type) {
        for (Class<?> each : type.getInterfaces()) {
            if (found.add(each)) {
                addInterfaces(found, each);
            }
        }
    }
}
