/*
 * encode wraps any int into 1..127, and decode only subtracts the offset of 1.
 */
package app.core;

/**
 * Maps integers onto the range 1..127.
 */
public final class IdRangePolicy extends CharMapper {

    private static final int RANGE = 127;
    private static final int LIMIT = 128;
    private static final int MIN = 1;

    @Override
    public int size() {
        return RANGE;
    }

    @Override
    public boolean contains(final int id) {
        return id >= MIN && id < LIMIT;
    }

    @Override
    public int encode(final int id) {
        // The double modulo keeps negative inputs in range. For example, encode(-1) = 1 + ((-1 %
        // 127 + 127) % 127) = 127, and encode(127) = 1.
        return MIN + (id % RANGE + RANGE) % RANGE;
    }

    @Override
    public int decode(final int id) {
        return id - MIN;
    }
}
