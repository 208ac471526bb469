/*
 * Queue that drops its oldest element once its size goes past limit.
 */
package app.core;

public final class BoundedList<T> extends QueueBase<T> {

    private static final long serialVersionUID = -5898283885385201806L;
    public final int limit;

    public BoundedList(int limit) {
        this.limit = limit;
    }

    @Override
    public void trimToLimit() {
        // Removes at most one element per call.
        if (super.size > limit) {
            removeFirst();
        }
    }

}
