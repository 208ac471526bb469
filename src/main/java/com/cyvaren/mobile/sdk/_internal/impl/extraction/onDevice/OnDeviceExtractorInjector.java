package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

/**
 * Sets the ID extractor of an on-device extraction server.
 */
public final class OnDeviceExtractorInjector {

    private OnDeviceExtractorInjector() {
    }

    public static void injectIdExtractor(OnDeviceExtractor instance, IIdExtractor idExtractor) {
        instance.idExtractor = idExtractor;
    }
}
