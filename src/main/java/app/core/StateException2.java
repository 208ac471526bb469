package app.core;

public class StateException2 extends IllegalStateException {
    private static final long serialVersionUID = -8243587425648536702L;

    public StateException2(final String message, final Throwable cause) {
        super(message, cause);
    }
}
