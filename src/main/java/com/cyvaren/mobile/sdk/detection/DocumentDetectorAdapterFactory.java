/*
 * Supplies CaptureAdapter instances, each built around a DocumentDetector taken from the
 * InstanceProvider at creation time. get() delegates to createAdapter() so that the ObjectProvider
 * contract returns a fresh adapter.
 */
package com.cyvaren.mobile.sdk.detection;

import com.cyvaren.kmc.ken.engines.DocumentDetector;

import core.InstanceProvider;
import app.core.ObjectProvider;

public final class DocumentDetectorAdapterFactory implements ObjectProvider {
    private final InstanceProvider<DocumentDetector> provider;

    @Override
    public Object get() {
        return createAdapter();
    }

    public DocumentDetectorAdapterFactory(InstanceProvider<DocumentDetector> provider) {
        this.provider = provider;
    }

    public CaptureAdapter createAdapter() {
        // Calls provider.get() on every call, so detector sharing is decided by the provider.
        return new CaptureAdapter(provider.get());
    }

    public static DocumentDetectorAdapterFactory create(InstanceProvider<DocumentDetector> provider) {
        return new DocumentDetectorAdapterFactory(provider);
    }
}
