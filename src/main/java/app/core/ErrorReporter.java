package app.core;

/** Rethrows fatal errors at once and routes errors nobody can take to {@link Plugins}. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    public static void checkFatal(Throwable t) {
        throwIfFatal(t);
    }

    public static void report(Throwable t) {
        throwIfFatal(t);
    }

    public static void handle(Throwable t) {
        Plugins.onError(t);
    }

    public static void reportError(Throwable t) {
        Plugins.onError(t);
    }

    public static void onError(Throwable t) {
        Plugins.onError(t);
    }
}
