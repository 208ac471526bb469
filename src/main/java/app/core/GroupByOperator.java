/*
 * Operator that groups a source's items into KeyedValue pairs. For each subscriber it subscribes
 * the wrapped source with a GroupByObserver, which receives the key and value selectors,
 * bufferSize and delayError. The grouping itself happens in that observer.
 */
package app.core;

public final class GroupByOperator<T, K, V> extends BaseWrapper<T, KeyedValue<K, V>> {
    public final Function<? super T, ? extends K> keySelector;
    public final Function<? super T, ? extends V> valueSelector;
    public final int bufferSize;
    public final boolean delayError;

    public GroupByOperator(Source2<T> source,
                            Function<? super T, ? extends K> keySelector, Function<? super T, ? extends V> valueSelector, int bufferSize, boolean delayError) {
        super(source);
        this.keySelector = keySelector;
        this.valueSelector = valueSelector;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
    }

    /**
     * Each subscription creates a fresh GroupByObserver, so separate subscribers share no grouping
     * state.
     */
    @Override
    public void subscribeActual(Observer2<? super KeyedValue<K, V>> observer) {
        this.source.subscribe(new GroupByObserver<>(observer, this.keySelector, this.valueSelector, this.bufferSize, this.delayError));
    }
}
