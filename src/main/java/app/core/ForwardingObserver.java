/*
 * Consumes an upstream sequence only for its terminal signal: items are discarded, while
 * completion and errors go to the downstream Disposable. onSubscribe validates the subscription,
 * hands this object downstream as its cancel handle, and then requests an unbounded number of
 * items.
 */
package app.core;

/**
 * 订阅上游，只把完成和错误事件转发给下游。
 *
 * @param <T> 条目类型（条目本身被忽略）。
 */
public final class ForwardingObserver<T>
        implements Subscriber<T>, Subscription2 {

    /**
     * 下游观察者。
     */
    public final Disposable downstream;

    /**
     * 上游订阅。
     */
    public Subscription upstream;

    /**
     * 新建 {@link ForwardingObserver} 对象。
     *
     * @param downstream 下游观察者。
     */
    public ForwardingObserver(final Disposable downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(final Subscription s) {
        if (SubscriptionHelper.validate(upstream, s)) {
            upstream = s;

            // 仅在初始化完成后调用下游方法
            downstream.onData(this);

            // 请求不限数量的条目
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(final T t) {
        // 条目被忽略
    }

    @Override
    public void onError(final Throwable t) {
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public boolean isDisposed() {
        return upstream == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void dispose() {
        // dispose expects onSubscribe to have run first, because upstream is null until then. It
        // cancels upstream before marking it CANCELLED, after which isDisposed reports true.
        upstream.cancel();
        upstream = SubscriptionHelper.CANCELLED;
    }
}
