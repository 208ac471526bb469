package app.core;

/** Global hooks of the reactive library: errors that can't be delivered, assembly and scheduling. */
public final class Plugins {
    private Plugins() {
    }

    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException();
        }
        error.printStackTrace();
        Thread current = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = current.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(current, error);
        }
    }

    public static void reportError(Throwable error) {
        onError(error);
    }

    public static void onUndeliverable(Throwable error) {
        onError(error);
    }

    public static <T> T onAssembly(T source) {
        return source;
    }

    public static Runnable onSchedule(Runnable run) {
        return run;
    }

    public static RuntimeException wrap(Throwable error) {
        return ExceptionHelper.toRuntimeException(error);
    }
}
