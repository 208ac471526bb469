package app.core;

/** A difference of one boolean field between two objects, found by a {@link ComparisonBuilder}. */
public class BooleanDiff extends TypedKey<Boolean> {
    private static final long serialVersionUID = 1L;
    public final ComparisonBuilder owner;
    public final boolean left;
    public final boolean right;

    public BooleanDiff(ComparisonBuilder owner, String name, boolean left, boolean right) {
        super(name);
        this.owner = owner;
        this.left = left;
        this.right = right;
    }

    @Override
    public Boolean getLeft() {
        return left;
    }

    @Override
    public Boolean getRight() {
        return right;
    }
}
