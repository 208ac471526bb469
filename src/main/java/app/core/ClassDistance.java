/*
 * Counts how many superclass steps separate a class from an ancestor by following getSuperclass
 * only, so an interface is reached only when the two classes are equal.
 */
package app.core;

public class ClassDistance {
    public static int getInheritanceDistance(Class<?> child, Class<?> ancestor) {
        if (child != null && ancestor != null) {
            if (child.equals(ancestor)) {
                return 0;
            } else {
                Class<?> parent = child.getSuperclass();
                int distance = BoolConverter.toInt(ancestor.equals(parent));
                if (distance == 1) {
                    return distance;
                } else {
                    // Example: for C extends B extends A, the pair (C, A) recurses to (B, A),
                    // which returns 1, so the result is 2. Unrelated classes reach a null parent,
                    // which gives -1.
                    distance += getInheritanceDistance(parent, ancestor);
                    if (distance > 0) {
                        return distance + 1;
                    }

                    return -1;
                }
            }
        } else {
            return -1;
        }
    }
}
