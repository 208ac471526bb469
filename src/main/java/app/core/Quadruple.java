/*
 * An immutable holder of four values set once by the constructor: two ScheduledHandle values, a K
 * and a V, stored in argument order.
 */
package app.core;

public final class Quadruple<K, V> {
    public final ScheduledHandle timedFuture1;
    public final K assign;
    public final ScheduledHandle timedFuture2;
    public final V cancel;

    public Quadruple(ScheduledHandle timedFuture1, K k, ScheduledHandle timedFuture3, V v) {
        this.timedFuture1 = timedFuture1;
        this.assign = k;
        this.timedFuture2 = timedFuture3;
        this.cancel = v;
    }
}
