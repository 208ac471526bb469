/*
 * Final unchecked exception with an empty constructor and one that passes a detail message to
 * RuntimeException.
 */
package app.core;

public final class CustomRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 8517344746016032542L;

    public CustomRuntimeException() {
    }

    public CustomRuntimeException(String detailMessage) {
        super(detailMessage);
    }
}
