/*
 * Yields an IdRegionRecord by passing an IdRegionSource, drawn from an injected provider, to the
 * module's provideExtractionIdC. IdRegionRecord is the type ClassifierEngineFactory in this
 * package takes first. get(), provideIdRegion() and provideFromModule all reach the same module
 * method.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdRegionRecord;

public final class IdRegionFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdRegionSource> regionSource;

    @Override
    public Object get() {
        return this.provideIdRegion();
    }

    public IdRegionFactory(final ExtractionModule module, final Provider2<IdRegionSource> regionSource) {
        this.module = module;
        this.regionSource = regionSource;
    }

    public IdRegionRecord provideIdRegion() {
        // The source is re-read on every call. The module's result passes through
        // Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideExtractionIdC(this.regionSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdRegionFactory create(final ExtractionModule module, final Provider2<IdRegionSource> regionSource) {
        return new IdRegionFactory(module, regionSource);
    }

    /**
     * Static form for a caller that already holds an IdRegionSource.
     */
    public static IdRegionRecord provideFromModule(final ExtractionModule module, final IdRegionSource id_region_source) {
        return Checks.checkNotNull(module.provideExtractionIdC(id_region_source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
