/*
 * Mutable holder for three values, backed by public fields that the getters overridden from
 * Triple2 return directly. The setters and direct field writes change the same fields.
 */
package app.core;

public class Triple<L, M, R> extends Triple2<L, M, R> {

    private static final long SERIAL_VERSION = 1L;

    public L first;

    public M second;

    public R third;

    public Triple() {
        super();
    }

    public Triple(L first, M second, R third) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * A static factory, so callers get the type arguments inferred instead of spelling them out.
     */
    public static <L, M, R> Triple<L, M, R> of(L first, M second, R third) {
        return new Triple<L, M, R>(first, second, third);
    }

    @Override
    public R getThird() {
        return third;
    }

    @Override
    public M getSecond() {
        return second;
    }

    public void setFirst(L first) {
        this.first = first;
    }

    public void setThird(R third) {
        this.third = third;
    }

    @Override
    public L getFirst() {
        return first;
    }

    public void setSecond(M second) {
        this.second = second;
    }
}
