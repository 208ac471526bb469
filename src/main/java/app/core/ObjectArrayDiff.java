package app.core;

/** A difference of one Object[] field between two objects, found by a {@link ComparisonBuilder}. */
public class ObjectArrayDiff extends TypedKey<Object[]> {
    private static final long serialVersionUID = 1L;
    public final ComparisonBuilder owner;
    public final Object[] left;
    public final Object[] right;

    public ObjectArrayDiff(ComparisonBuilder owner, String name, Object[] left, Object[] right) {
        super(name);
        this.owner = owner;
        this.left = left;
        this.right = right;
    }

    @Override
    public Object[] getLeft() {
        return left;
    }

    @Override
    public Object[] getRight() {
        return right;
    }
}
