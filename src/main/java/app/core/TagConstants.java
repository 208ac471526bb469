/*
 * Holds the integer tags 1 to 8 and exposes them in ascending order as one array.
 */
package app.core;

public final class TagConstants {
    public static final int TAG_FOUR;
    public static final int TAG_THREE;
    public static final int TAG_SEVEN;
    public static final int TAG_FIVE;
    public static final int TAG_SIX;
    public static final int TAG_EIGHT;
    public static final int TAG_ONE = 1;
    private static final int[] ALL_TAGS;
    private static final int[] PAIR_TAGS;
    private static int TAG_ONE_LOW = 1;
    public static final int TAG_TWO = 2;
    private static int TAG_TWO_LOW = 2;

    /**
     * Returns a copy, so callers cannot change the shared array; each call allocates a new
     * eight-element array.
     */
    public static int[] getAllTags() {
        return (int[]) ALL_TAGS.clone();
    }

    static {
        // Assigned before ALL_TAGS is built so the array sees these values.
        TAG_FOUR = 4;
        TAG_EIGHT = 8;
        TAG_SIX = 6;
        TAG_SEVEN = 7;
        TAG_FIVE = 5;
        TAG_THREE = 3;
        ALL_TAGS = new int[]{TAG_ONE, TAG_TWO, TAG_THREE, TAG_FOUR, TAG_FIVE, TAG_SIX, TAG_SEVEN, TAG_EIGHT};
        PAIR_TAGS = new int[]{TAG_ONE_LOW, TAG_TWO_LOW};
    }
}
