/*
 * Produces a BarcodeExtractor by passing an IdFormatSource, drawn from an injected provider, to
 * the module's provideExtractionIdG. get() and provideIdFormat() share one path. The static
 * provideFromModule offers the same build for a source already in hand.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.BarcodeExtractor;

public final class IdFormatFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdFormatSource> formatSource;

    @Override
    public Object get() {
        return this.provideIdFormat();
    }

    public IdFormatFactory(final ExtractionModule module, final Provider2<IdFormatSource> formatSource) {
        this.module = module;
        this.formatSource = formatSource;
    }

    public BarcodeExtractor provideIdFormat() {
        // The source is re-read from the provider on every call. The module's result is handed to
        // Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideExtractionIdG(this.formatSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdFormatFactory create(final ExtractionModule module, final Provider2<IdFormatSource> formatSource) {
        return new IdFormatFactory(module, formatSource);
    }

    /**
     * Accepts a plain Object and casts it to IdFormatSource before calling the module. Any
     * argument of another type fails with a ClassCastException before the module runs, and null
     * passes the cast unchanged.
     */
    public static BarcodeExtractor provideFromModule(final ExtractionModule module, final Object id_format_source) {
        return Checks.checkNotNull(module.provideExtractionIdG((IdFormatSource) id_format_source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
