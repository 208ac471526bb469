package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在订阅者数目达到特定值后连接源序列。
 *
 * @param <T> 条目类型。
 */
public final class AutoConnectObservable<T> extends Observable<T> {

    /**
     * The observable to connect to.
     */
    public final ConnectableSource<? extends T> source;

    /**
     * The number of subscribers required.
     */
    public final int requiredSubscribers;

    /**
     * The callback to deliver the cancellable to.
     */
    public final ValueCallback<? super Subscription2> connection;

    /**
     * The current number of subscribers.
     */
    public final AtomicInteger subscriberCount;

    /**
     * 新建 {@link AutoConnectObservable} 对象。
     *
     * @param source              要连接的源序列。
     * @param requiredSubscribers 所需订阅者数目。
     * @param connection          接收连接句柄的回调。
     */
    public AutoConnectObservable(final ConnectableSource<? extends T> source,
                          final int requiredSubscribers,
                          final ValueCallback<? super Subscription2> connection) {
        this.source = source;
        this.requiredSubscribers = requiredSubscribers;
        this.connection = connection;
        subscriberCount = new AtomicInteger();
    }

    @Override
    public void subscribeActual(final Observer2<? super T> t) {
        source.subscribe(t);
        if (subscriberCount.incrementAndGet()
                == requiredSubscribers) {
            source.connect(connection);
        }
    }
}
