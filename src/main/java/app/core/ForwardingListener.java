package app.core;

/**
 * Verification callback that keeps a ListenerTarget but ignores both authentication callbacks.
 * Neither the result nor the failure reaches the delegate or the passed callback.
 */
public class ForwardingListener implements VerificationCallback {
    public final ListenerTarget delegate;

    public ForwardingListener(final ListenerTarget delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAuthResult(String sessionId, boolean approved, AuthCallback callback) {
    }

    @Override
    public void onAuthFailure(String sessionId, AuthCallback callback, String digest, String format) {
    }

}
