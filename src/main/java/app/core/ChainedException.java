package app.core;

public class ChainedException extends Exception {
    public Exception exception;

    public ChainedException(String str, Exception exc) {
        super(str);
        this.exception = exc;
    }

    public ChainedException(String str) {
        super(str);
    }

    public Exception getException() {
        return this.exception;
    }

    @Override
    public Throwable getCause() {
        return this.exception;
    }
}
