package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The disposable-field helpers under the name some observers use; the work is done by {@link DisposalSupport}.
 */
public final class DisposableHelper {

    public static final Subscription2 DISPOSED = DisposalSupport.DISPOSED;

    private DisposableHelper() {
    }

    public static boolean isDisposed(Subscription2 d) {
        return DisposalSupport.isDisposed(d);
    }

    public static boolean setOnce(AtomicReference<Subscription2> field, Subscription2 d) {
        return DisposalSupport.setOnce(field, d);
    }

    public static boolean dispose(AtomicReference<Subscription2> field) {
        return DisposalSupport.dispose(field);
    }

    public static boolean validate(Subscription2 current, Subscription2 next) {
        return DisposalSupport.validate(current, next);
    }
}
