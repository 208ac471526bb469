/*
 * Immutable pair of a count and a timestamp; advance returns a copy whose count is moved by delta
 * and whose timestamp is unchanged.
 */
package app.core;

public class CountedPosition {
    private final int count;
    private final long timestamp;

    public CountedPosition(int count, long timestamp) {
        this.count = count;
        this.timestamp = timestamp;
    }

    public int getCount() {
        return count;
    }

    public CountedPosition advance(final int delta) {
        // A zero delta returns this object itself. For example, advance(2) on count 5 gives a new
        // object with count 7.
        if (delta != 0) {
            return new CountedPosition(getCount() + delta, getTimestamp());
        }
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
