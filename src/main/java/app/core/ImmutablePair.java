/*
 * Pair whose left and right values are final; setValue throws UnsupportedOperationException, so
 * the pair cannot be changed through it.
 */
package app.core;

public final class ImmutablePair<Left, Right> extends Pair3<Left, Right> {
    private static final long SERIAL_VERSION = 4954918890077093841L;
    public final Left left;
    public final Right right;

    public ImmutablePair(Left left, Right right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static <Left, Right> ImmutablePair<Left, Right> of3(Left left, Right right) {
        return new ImmutablePair<Left, Right>(left, right);
    }

    @Override
    public Right getRight() {
        return right;
    }

    @Override
    public Right setValue(Right value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Left getLeft() {
        return left;
    }
}
