package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 自动管理指定一次性的 {@link Emitter3} 基类.
 *
 * @param <T> 项目的类型
 */
public abstract class AbstractDisposableObserver<T> implements Emitter3<T>, Subscription2 {
    public final AtomicReference<Subscription2> disposable = new AtomicReference<>();

    /**
     * 在 {@link #onSubscribe} 首次成功设置资源后调用。
     */
    public void onStart() {
    }

    @Override
    public final void onSubscribe(Subscription2 d) {
        if (ReferenceUtil.setOnceDisposable(this.disposable, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposable.get() == DisposalSupport.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposalSupport.dispose(disposable);
    }

}
