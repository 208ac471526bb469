package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The disposable-field helpers under the name some subscriptions use; the work is done by {@link DisposalSupport}.
 */
public final class UpstreamHelper {

    public static final Subscription2 CANCELLED = DisposalSupport.DISPOSED;

    private UpstreamHelper() {
    }

    public static boolean set(AtomicReference<Subscription2> field, Subscription2 d) {
        return DisposalSupport.set(field, d);
    }

    public static boolean cancel(AtomicReference<Subscription2> field) {
        return DisposalSupport.dispose(field);
    }
}
