package app.core;

/** A difference of one byte field between two objects, found by a {@link ComparisonBuilder}. */
public class ByteDiff extends TypedKey<Byte> {
    private static final long serialVersionUID = 1L;
    public final ComparisonBuilder owner;
    public final byte left;
    public final byte right;

    public ByteDiff(ComparisonBuilder owner, String name, byte left, byte right) {
        super(name);
        this.owner = owner;
        this.left = left;
        this.right = right;
    }

    @Override
    public Byte getLeft() {
        return left;
    }

    @Override
    public Byte getRight() {
        return right;
    }
}
