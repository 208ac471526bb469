/*
 * Supplies ExtractionParameters objects through one shared factory: create always returns the same
 * INSTANCE, while each get call builds a new object with the no-argument constructor.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import app.core.ObjectProvider;

public final class ExtractionParameters_Factory implements ObjectProvider<ExtractionParameters> {
    private static final ExtractionParameters_Factory INSTANCE = new ExtractionParameters_Factory();

    @Override
    public ExtractionParameters get() {
        return new ExtractionParameters();
    }

    public static ExtractionParameters_Factory create() {
        return INSTANCE;
    }

}
