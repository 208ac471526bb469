/*
 * Stateless factory kept as one shared INSTANCE. Each get or create call returns a new
 * AdvancedDetector, so callers never share a detector through it.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import app.core.ObjectProvider;

public final class DetectorInstanceFactory implements ObjectProvider {
    private static final DetectorInstanceFactory INSTANCE = new DetectorInstanceFactory();

    @Override
    public Object get() {
        return create();
    }

    public AdvancedDetector create() {
        return new AdvancedDetector();
    }

    public static DetectorInstanceFactory getInstance() {
        return INSTANCE;
    }
}
