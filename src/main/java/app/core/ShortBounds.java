package app.core;

/**
 * Class for storing metadata about short fields.
 */
public class ShortBounds extends BoundedField<Short> {

    private static final long serialVersionUID = 1L;

    public final FieldOwner owner;
    public final short minValue;
    public final short maxValue;

    public ShortBounds(FieldOwner cy, String str, short s, short s2) {
        super(str);
        this.owner = cy;
        this.minValue = s;
        this.maxValue = s2;
    }

    @Override
    public Short getMinValue() {
        return Short.valueOf(this.minValue);
    }

    @Override
    public Short getMaxValue() {
        return Short.valueOf(this.maxValue);
    }
}
