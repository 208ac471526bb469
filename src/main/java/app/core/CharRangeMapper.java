/*
 * Maps a contiguous block of code points, from 2048 up to but not including 65536, to indices 0
 * through 63487 and back again.
 */
package app.core;

public final class CharRangeMapper extends CharMapper {

    /**
     * Unlike %, this returns a value in [0, y) for positive y; for example floorMod(-1, MODULUS)
     * is 63487, so fromIndex(-1) gives 65535, the last code point in range.
     */
    private static int floorMod(int x, int y) {
        int r = x % y;
        return r < 0 ? r + y : r;
    }

    private static final int MODULUS = 62 * 1024;
    private static final int LOWER_BOUND = 2 * 1024;
    private static final int UPPER_BOUND = LOWER_BOUND + MODULUS;

    @Override
    public int getSize() {
        return MODULUS;
    }

    @Override
    public boolean contains(int c) {
        return c >= LOWER_BOUND && c < UPPER_BOUND;
    }

    @Override
    public int fromIndex(int index) {
        return floorMod(index, MODULUS) + LOWER_BOUND;
    }

    @Override
    public int toIndex(int c) {
        return c  - LOWER_BOUND;
    }

}
