/*
 * Supplies a fresh BufferedQuickMrzExtractor on each get call, each one wrapping the
 * QuickMrzExtractor that mrzExtractorProvider.get() returns at that moment.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick;

import app.core.BG;
import app.core.nZ;

public final class MrzExtractorProvider implements BG {

    private final nZ<QuickMrzExtractor> mrzExtractorProvider;

    public MrzExtractorProvider(nZ<QuickMrzExtractor> mrzExtractorProvider) {
        this.mrzExtractorProvider = mrzExtractorProvider;
    }

    @Override
    public Object get() {
        return createMrzExtractor();
    }

    public BufferedQuickMrzExtractor createMrzExtractor() {
        return new BufferedQuickMrzExtractor(mrzExtractorProvider.get());
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static MrzExtractorProvider create(nZ<QuickMrzExtractor> mrzExtractorProvider) {
        return new MrzExtractorProvider(mrzExtractorProvider);
    }

}
