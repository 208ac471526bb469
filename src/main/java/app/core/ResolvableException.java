package app.core;

import android.content.Intent;

/**
 * Thrown when the device's services are unusable in a way the user can fix through the intent it carries.
 */
public class ResolvableException extends Exception {
    private static final long serialVersionUID = -5349592417924458585L;

    private final int errorCode;
    private final Intent intent;

    public ResolvableException(int errorCode, String message, Intent intent) {
        super(message);
        this.errorCode = errorCode;
        this.intent = intent;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
