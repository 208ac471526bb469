/*
 * Rethrows fatal throwables and returns quietly for every other one. Each public entry point does
 * only that check.
 */
package app.core;

/**
 * Rethrows the errors that must not be swallowed (virtual machine errors, thread death, linkage errors).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    /**
     * The three types do not overlap, so the order of tests does not matter. A null or non-fatal
     * throwable fails every instanceof test and passes through.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * Like its siblings, report neither logs nor stores a non-fatal throwable.
     */
    public static void report(Throwable t) {
        throwIfFatal(t);
    }

    public static void handle(Throwable t) {
        throwIfFatal(t);
    }

    public static void checkFatal(Throwable t) {
        throwIfFatal(t);
    }

    public static void reportError(Throwable t) {
        throwIfFatal(t);
    }

    public static void onError(Throwable t) {
        throwIfFatal(t);
    }
}
