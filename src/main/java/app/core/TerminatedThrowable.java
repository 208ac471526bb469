package app.core;

/**
 * Marks an error holder that takes no more errors.
 */
final class TerminatedThrowable extends Throwable {

    TerminatedThrowable() {
        super("No further exceptions");
    }

    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
