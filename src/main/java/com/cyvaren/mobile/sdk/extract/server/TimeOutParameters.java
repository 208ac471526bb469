package com.cyvaren.mobile.sdk.extract.server;

import java.util.concurrent.TimeUnit;

/**
 * How long a request to an extraction server may take.
 */
public class TimeOutParameters {

    private final long timeout;
    private final TimeUnit unit;

    public TimeOutParameters(long timeout, TimeUnit unit) {
        this.timeout = timeout;
        this.unit = unit;
    }

    public int toMillis() {
        return (int) Math.min(Integer.MAX_VALUE, unit.toMillis(timeout));
    }
}
