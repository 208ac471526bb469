/*
 * Converts a double array to Double objects element by element.
 */
package app.core;

/** Boxes double arrays. */
public final class BoxingUtils {

    private BoxingUtils() {
    }

    public static Double[] box(double[] array) {
        // A null array gives null, and an empty one gives an empty result.
        if (array == null) return null;
        Double[] result = new Double[array.length];
        for (int i = 0; i < array.length; i++) result[i] = array[i];
        return result;
    }
}
