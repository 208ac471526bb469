/*
 * Supplies CheckDetectorAdapter instances, each wrapping a detector taken from the
 * InstanceProvider when the adapter is created. get() and createAdapter() do the same work, and
 * get() returns the adapter as Object for the ObjectProvider contract.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.kmc.ken.engines.ICheckDetector;

import core.InstanceProvider;
import app.core.ObjectProvider;

public final class CheckDetectorAdapterFactory implements ObjectProvider {
    private final InstanceProvider<ICheckDetector> provider;

    @Override
    public Object get() {
        return createAdapter();
    }

    public CheckDetectorAdapterFactory(InstanceProvider<ICheckDetector> provider) {
        this.provider = provider;
    }

    public CheckDetectorAdapter createAdapter() {
        // Calls provider.get() each time, so whether adapters share a detector depends on the
        // provider.
        return new CheckDetectorAdapter(provider.get());
    }

    public static CheckDetectorAdapterFactory create(InstanceProvider<ICheckDetector> provider) {
        return new CheckDetectorAdapterFactory(provider);
    }
}
