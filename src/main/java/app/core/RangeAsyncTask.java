/*
 * Named key holding a pair of long arrays plus the ComparisonBuilder it was built with. getLeft
 * returns the starts and getRight the ends, each boxed to Long[] through ArrayBoxing on every
 * call.
 */
package app.core;

public class RangeAsyncTask extends TypedKey<Long[]> {
    private static final long serialVersionUID4 = 1L;
    public final ComparisonBuilder source;

    public final long[] starts;
    public final long[] ends;

    public RangeAsyncTask(ComparisonBuilder source, String name, long[] starts, long[] ends) {
        super(name);
        this.source = source;
        this.starts = starts;
        this.ends = ends;
    }

    @Override
    public Long[] getRight() {
        return ArrayBoxing.box(ends);
    }

    @Override
    public Long[] getLeft() {
        return ArrayBoxing.box(starts);
    }
}
