/*
 * Named key typed to Long that carries a ComparisonBuilder unit plus a minimum and a maximum,
 * reported as the left and right values.
 */
package app.core;

public class LongRange extends TypedKey<Long> {
    private static final long serialVersionUID = 1L;

    public final ComparisonBuilder unit;
    public final long minValue;
    public final long maxValue;

    public LongRange(ComparisonBuilder unit, String name, long minValue, long maxValue) {
        super(name);
        this.unit = unit;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Long getRight() { return maxValue; }

    @Override
    public Long getLeft() { return minValue; }
}
