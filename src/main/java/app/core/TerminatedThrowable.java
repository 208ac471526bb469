package app.core;

/** Marks an error holder as terminated: no more errors are taken in. */
public final class TerminatedThrowable extends Throwable {
    private static final long serialVersionUID = -4649703670690200604L;

    public TerminatedThrowable() {
        super("No further exceptions", null, false, false);
    }
}
