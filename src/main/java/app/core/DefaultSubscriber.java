/*
 * Wraps a handler in the backpressure base class and overrides onOverflow with an empty body, so
 * overflow produces no action here.
 */
package app.core;

public final class DefaultSubscriber<T> extends BackpressureSubscriber<T> {


    private static final long VERSION_ID = 8360058422307496563L;

    public DefaultSubscriber(ErrorHandler2<? super T> actual) {
        super(actual);
    }

    @Override
    public void onOverflow() {
        // nothing to do on overflow
    }
}
