/*
 * Supplies PassportDetectorAdapter instances, each wrapping a detector taken from the
 * InstanceProvider when the adapter is created. get() returns the same adapter that
 * createAdapter() builds, typed as Object for the ObjectProvider contract.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.kmc.ken.engines.IPassportDetector;

import core.InstanceProvider;
import app.core.ObjectProvider;

public final class PassportDetectorAdapterFactory implements ObjectProvider {
    private final InstanceProvider<IPassportDetector> provider;

    @Override
    public Object get() {
        return createAdapter();
    }

    public PassportDetectorAdapterFactory(InstanceProvider<IPassportDetector> provider) {
        this.provider = provider;
    }

    public PassportDetectorAdapter createAdapter() {
        // Asks the provider for a detector on every call, so sharing between adapters depends on
        // the provider.
        return new PassportDetectorAdapter(provider.get());
    }

    public static PassportDetectorAdapterFactory create(InstanceProvider<IPassportDetector> provider) {
        return new PassportDetectorAdapterFactory(provider);
    }
}
