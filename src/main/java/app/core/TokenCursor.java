/*
 * Tracks a parse position that must stay within lowerBound..upperBound inclusive. It starts at
 * lowerBound and moves only through updatePosition, which rejects out-of-range values.
 */
package app.core;

/** The position of a parser within bounds of the text it reads. */
public final class TokenCursor {
    private final int lowerBound;
    private final int upperBound;
    private int position;

    public TokenCursor(int lowerBound, int upperBound) {
        // Equal bounds are allowed: for example, (5, 5) makes an empty range that is already at
        // its end.
        if (lowerBound < 0 || lowerBound > upperBound) {
            throw new IndexOutOfBoundsException("lower bound " + lowerBound + ", upper bound " + upperBound);
        }
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.position = lowerBound;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public int getPosition() {
        return position;
    }

    public void updatePosition(int position) {
        if (position < lowerBound || position > upperBound) {
            throw new IndexOutOfBoundsException("position " + position + " outside " + lowerBound + ".." + upperBound);
        }
        this.position = position;
    }

    /**
     * True once position reaches upperBound; with bounds (0, 3) that happens after
     * updatePosition(3).
     */
    public boolean atEnd() {
        return position >= upperBound;
    }
}
