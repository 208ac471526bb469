package app.core;

/** A difference of one int field between two objects, found by a {@link ComparisonBuilder}. */
public class IntDiff extends TypedKey<Integer> {
    private static final long serialVersionUID = 1L;
    public final ComparisonBuilder owner;
    public final int left;
    public final int right;

    public IntDiff(ComparisonBuilder owner, String name, int left, int right) {
        super(name);
        this.owner = owner;
        this.left = left;
        this.right = right;
    }

    @Override
    public Integer getLeft() {
        return left;
    }

    @Override
    public Integer getRight() {
        return right;
    }
}
