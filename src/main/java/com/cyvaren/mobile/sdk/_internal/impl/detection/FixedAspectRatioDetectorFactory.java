/*
 * Singleton factory with no state of its own. get and createDetector both return a new
 * FixedAspectRatioDetector on every call rather than a cached one.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import app.core.ObjectProvider;

public final class FixedAspectRatioDetectorFactory implements ObjectProvider {
    private static final FixedAspectRatioDetectorFactory INSTANCE = new FixedAspectRatioDetectorFactory();

    @Override
    public Object get() {
        return createDetector();
    }

    public FixedAspectRatioDetector createDetector() {
        return new FixedAspectRatioDetector();
    }

    public static FixedAspectRatioDetectorFactory getInstance() {
        return INSTANCE;
    }
}
