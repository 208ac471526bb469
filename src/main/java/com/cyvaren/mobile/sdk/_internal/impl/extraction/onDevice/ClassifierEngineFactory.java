/*
 * Produces a pipeline Component by giving the module's provideFrontQuickExtractStage an
 * IdRegionRecord and a FaceImageAdapter. Each of the two comes from its own injected provider.
 * get() delegates to provideClassifierEngine(), so both entry points build the stage the same way.
 * The static provideFromModule serves callers that already hold the two inputs.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdRegionRecord;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.FaceImageAdapter;

public final class ClassifierEngineFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Supplies IdRegionRecord values, the same type IdRegionFactory in this package returns from
     * the module's provideExtractionIdC.
     */
    private final Provider2<IdRegionRecord> regionRecord;
    /**
     * Despite its name, this holds a FaceImageAdapter, which becomes the module call's second
     * argument.
     */
    private final Provider2<FaceImageAdapter> classifierOptions;

    @Override
    public Object get() {
        return this.provideClassifierEngine();
    }

    public ClassifierEngineFactory(final ExtractionModule module, final Provider2<IdRegionRecord> regionRecord, final Provider2<FaceImageAdapter> classifierOptions) {
        this.module = module;
        this.regionRecord = regionRecord;
        this.classifierOptions = classifierOptions;
    }

    public Component provideClassifierEngine() {
        // Each call fetches a record and an adapter afresh, in that order, and passes them to the
        // module. Whether repeated calls share one Component depends on the providers and the
        // module. The result is passed to Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideFrontQuickExtractStage(this.regionRecord.get(), this.classifierOptions.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClassifierEngineFactory create(final ExtractionModule module, final Provider2<IdRegionRecord> regionRecord, final Provider2<FaceImageAdapter> classifierOptions) {
        return new ClassifierEngineFactory(module, regionRecord, classifierOptions);
    }

    /**
     * Static variant taking ready instances; the record must come before the adapter.
     */
    public static Component provideFromModule(final ExtractionModule module, final IdRegionRecord id_region_record, final FaceImageAdapter face_image_adapter) {
        return Checks.checkNotNull(module.provideFrontQuickExtractStage(id_region_record, face_image_adapter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
