package app.core;

/** A difference of one char field between two objects, found by a {@link ComparisonBuilder}. */
public class CharDiff extends TypedKey<Character> {
    private static final long serialVersionUID = 1L;
    public final ComparisonBuilder owner;
    public final char left;
    public final char right;

    public CharDiff(ComparisonBuilder owner, String name, char left, char right) {
        super(name);
        this.owner = owner;
        this.left = left;
        this.right = right;
    }

    @Override
    public Character getLeft() {
        return left;
    }

    @Override
    public Character getRight() {
        return right;
    }
}
