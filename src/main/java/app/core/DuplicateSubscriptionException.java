package app.core;

/**
 * Reported when a consumer gets a second subscription or disposable although it takes only one.
 */
public final class DuplicateSubscriptionException extends IllegalStateException {

    public DuplicateSubscriptionException(String message) {
        super(message);
    }
}
