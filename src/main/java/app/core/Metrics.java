/*
 * Immutable holder of four edge coordinates and an int of flag bits, where FLAG_LOW and FLAG_HIGH
 * are the defined bits with values 1 and 2.
 */
package app.core;

public final class Metrics {

    public static final int FLAG_HIGH = 0x02;
    public static final int FLAG_LOW = 0x01;

    /**
     * All fields are final and set only in the constructor, so an instance never changes after
     * creation.
     */
    private final int bottom;
    private final int flags;
    private final int left;
    private final int right;
    private final int top;

    /**
     * Arguments are stored as given, with no check that left <= right or top <= bottom.
     */
    public Metrics(int left, int top, int right, int bottom, int flags) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.flags = flags;
    }

    public int getLeft() {
        return this.left;
    }

    public int getRight() {
        return this.right;
    }

    public int getBottom() {
        return this.bottom;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getTop() {
        return this.top;
    }
}
