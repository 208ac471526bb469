/*
 * Carries the front and back errors together; the message and cause come from the front error when
 * there is one, otherwise from the back error.
 */
package com.cyvaren.mobile.sdk.extract.id;

/**
 * The errors of an extraction's front and back image; either may be null.
 */
public class AggregateException extends Exception {

    private final Exception frontException;
    private final Exception backException;

    public AggregateException(Exception frontException, Exception backException) {
        // For example, front null and back with message "x" gives message "x" and the back error
        // as cause; both null gives null message and cause.
        super(frontException != null ? frontException.getMessage() : backException != null ? backException.getMessage() : null,
                frontException != null ? frontException : backException);
        this.frontException = frontException;
        this.backException = backException;
    }

    public Exception getFrontException() {
        return frontException;
    }

    public Exception getBackException() {
        return backException;
    }
}
