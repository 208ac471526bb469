/*
 * Flat-map operator over an observable. On subscription it wraps the downstream observer in a
 * FlatMapObserver3 that carries the mapper, then subscribes that wrapper to the source, so no
 * upstream work starts before a subscriber arrives.
 */
package app.core;

/**
 * 为一个可观察对象实现扁平化映射转换的类
 */
public final class FlatMapObservable5<T, R> extends Source3<R> {

    /**
     * 可观察对象
     */
    public final Observable2<T> source;

    /**
     * 操作
     */
    public final Function<? super T, ? extends ObservableSource2<? extends R>> mapper;



    /**
     * 构建一个扁平化转换对象实例。
     *
     * @param source 被观察者（可观察对象）
     * @param mapper 扁平化函数
     */
    public FlatMapObservable5(Observable2<T> source, Function<? super T, ? extends ObservableSource2<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer3<? super R> t) {
        // Each subscribeActual call creates a fresh FlatMapObserver3 for its own observer.
        source.subscribe(new FlatMapObserver3<>(t, mapper));
    }
}
