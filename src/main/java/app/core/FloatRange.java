package app.core;

/** A difference of one float field between two objects, found by a {@link ComparisonBuilder}. */
public class FloatRange extends TypedKey<Float> {
    private static final long serialVersionUID = 1L;
    public final ComparisonBuilder owner;
    public final float left;
    public final float right;

    public FloatRange(ComparisonBuilder owner, String name, float left, float right) {
        super(name);
        this.owner = owner;
        this.left = left;
        this.right = right;
    }

    @Override
    public Float getLeft() {
        return left;
    }

    @Override
    public Float getRight() {
        return right;
    }
}
