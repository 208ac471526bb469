package app.core;

/**
 * The disposable-field helpers under the name some observers use; the work is done by {@link DisposalSupport}.
 */
public final class DisposeHelper {

    public static final Subscription2 DISPOSED = DisposalSupport.DISPOSED;

    private DisposeHelper() {
    }

    public static boolean validate(Subscription2 current, Subscription2 next) {
        return DisposalSupport.validate(current, next);
    }
}
