package app.core;

/**
 * The outcome of a connection attempt to a remote service: an error code, 0 when it succeeded.
 */
public class ConnectionError {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }
}
