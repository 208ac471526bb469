/*
 * Steps an index forward by one, wrapping 7 back to 1.
 */
package app.core;

public final class CyclicCounter extends Counter2 {

    public CyclicCounter(int dim) {
        super(dim);
    }

    @Override
    public int nextIndex(CounterState state, int i) {
        return i == 7 ? 1 : i + 1;
    }

}
