/*
 * Creates FixedAspectRatioDetectorAdapter instances for the ObjectProvider contract, each built
 * around a detector obtained from the InstanceProvider when the adapter is made. The static create
 * method and the constructor are equivalent ways to build the factory.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.mobile.sdk._internal.impl.detection.FixedAspectRatioDetector;

import core.InstanceProvider;
import app.core.ObjectProvider;

public final class FixedAspectRatioDetectorAdapterFactory implements ObjectProvider {
    private final InstanceProvider<FixedAspectRatioDetector> provider;

    @Override
    public Object get() {
        // Returns a new adapter on every call, never a cached one.
        return createAdapter();
    }

    public FixedAspectRatioDetectorAdapterFactory(InstanceProvider<FixedAspectRatioDetector> provider) {
        this.provider = provider;
    }

    public FixedAspectRatioDetectorAdapter createAdapter() {
        return new FixedAspectRatioDetectorAdapter(provider.get());
    }

    public static FixedAspectRatioDetectorAdapterFactory create(InstanceProvider<FixedAspectRatioDetector> provider) {
        return new FixedAspectRatioDetectorAdapterFactory(provider);
    }
}
