package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * One result handed over the bus: the value a job produced, or the error it ended with.
 */
public class ResultHolder {

    private final Object result;
    private final Exception error;

    public ResultHolder(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public Object getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
