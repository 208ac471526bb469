/*
 * Names a short-valued key with a lower and an upper bound. getLeft and getRight return the bounds
 * boxed.
 */
package app.core;

/**
 * Class for storing metadata about short fields.
 */
public class ShortBounds extends TypedKey<Short> {

    private static final long serialVersionUID = 1L;

    public final ComparisonBuilder owner;
    public final short minValue;
    public final short maxValue;

    /**
     * The bounds are stored as given; the constructor does not compare them.
     */
    public ShortBounds(ComparisonBuilder cy, String str, short s, short s2) {
        super(str);
        this.owner = cy;
        this.minValue = s;
        this.maxValue = s2;
    }

    @Override
    public Short getLeft() {
        return Short.valueOf(this.minValue);
    }

    @Override
    public Short getRight() {
        return Short.valueOf(this.maxValue);
    }
}
