/*
 * Pairs an empty flag held by EncodingOptions with a Curve2 value.
 */
package app.core;

public class FlaggedValue extends EncodingOptions {

    private Curve2 value;

    public FlaggedValue(boolean empty, Curve2 value) {
        super(empty);
        this.value = value;
    }

    public Curve2 getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof FlaggedValue) {
            FlaggedValue that = (FlaggedValue) obj;
            Curve2 thisValue = value;
            Curve2 thatValue = that.getValue();
            // Equality looks only at the value, and two null values count as equal.
            equals = null == thisValue ? null == thatValue : thisValue.equals(thatValue);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // XORs 1 for a non-empty flag, or 0 for an empty one, with the value's hash, or with 0 for
        // a null value; e.g. a non-empty flag with a null value gives 1.
        return (isEmpty() ? 0 : 1)
                ^ (null == value ? 0 : value.hashCode());
    }

}
