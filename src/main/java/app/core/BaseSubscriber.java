package app.core;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 最多向下游发出一个值的订阅者基类：值与下游请求都到达后，才发出该值并完成。
 *
 * @param <T> 上游值的类型
 * @param <R> 下游值的类型
 */

public abstract class BaseSubscriber<T, R> extends AtomicLong implements FlowSubscriber<T>, FlowSubscription {
    private static final long serialVersionUID = 7917814472626990048L;

    /**
     * 此实例的下游消费者。
     */
    public final ErrorHandler2<? super R> downstream;

    // 在 onSubscribe 中设置的上游订阅
    public FlowSubscription upstream;

    /**
     * 在下游请求之前暂存的值。
     */
    public R value;

    /**
     * 从下游请求的项目数。
     */
    public long requested;

    /**
     * 最高位：已存有值或已发出。
     */
    public static final long CANCELLED_BIT = Long.MIN_VALUE;

    /**
     * REQUEST_MASK 即 0x7FFF_FFFF_FFFF_FFFF
     */
    public static final long REQUEST_MASK = Long.MAX_VALUE;

    /**
     * @param downstream 下游消费者
     */
    public BaseSubscriber(ErrorHandler2<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(FlowSubscription d) {
        if (SubscriptionChecks.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    // 已有请求时立即发出值并完成，否则暂存值等待请求
    public final void complete(R value) {
        final long r = requested;

        if (r != 0L) {
            RequestMath.produced(this, r);
        }

        for (; ; ) {
            long state = this.get();
            if ((state & CANCELLED_BIT) != 0) {
                onCancelledWithValue(value);
                return;
            }

            if ((state & REQUEST_MASK) != 0) {
                lazySet(CANCELLED_BIT | 1L);
                downstream.onNext(value);
                downstream.onComplete();
                return;
            }

            this.value = value;
            if (compareAndSet(0L, Long.MIN_VALUE)) {
                return;
            }
            this.value = null;
        }
    }

    public void onCancelledWithValue(R value) {
    }

    @Override
    public final void request(long n) {
        if (SubscriptionChecks.validateRequest(n)) {
            for (; ; ) {
                long state = get();

                if ((state & CANCELLED_BIT) != 0) {
                    if (compareAndSet(Long.MIN_VALUE, CANCELLED_BIT | 1L)) {
                        downstream.onNext(value);
                        downstream.onComplete();
                    }
                    return;
                }

                if (compareAndSet(state, RequestMath.addCap(state, n))) {
                    upstream.request(n);
                    return;
                }
            }
        }
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }
}
