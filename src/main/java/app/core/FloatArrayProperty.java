/*
 * A TypedKey naming a pair of float arrays. Its left and right values are the stored from and to
 * arrays, boxed to Float[] by ArrayBoxing on every call. The owning ComparisonBuilder is kept
 * alongside them.
 */
package app.core;

public class FloatArrayProperty extends TypedKey<Float[]> {
    private static final long serialVersionUID3 = 1;
    public final ComparisonBuilder owner;
    public final float[] from;
    public final float[] to;

    public FloatArrayProperty(ComparisonBuilder comparisonBuilder, String str, float[] fArr, float[] fArr2) {
        super(str);
        this.owner = comparisonBuilder;
        this.from = fArr;
        this.to = fArr2;
    }

    @Override
    public Float[] getLeft() {
        return ArrayBoxing.box(this.from);
    }

    @Override
    public Float[] getRight() {
        return ArrayBoxing.box(this.to);
    }
}
