/*
 * Hands out ProcessingParameters: create returns one shared factory, and each get builds a new
 * object, so values returned by get never share captureData.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import app.core.ObjectProvider;

public final class ProcessingParameters_Factory implements ObjectProvider<ProcessingParameters> {
    private static final ProcessingParameters_Factory INSTANCE = new ProcessingParameters_Factory();

    @Override
    public ProcessingParameters get() {
        return new ProcessingParameters();
    }

    public static ProcessingParameters_Factory create() {
        return INSTANCE;
    }

}
