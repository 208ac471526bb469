/*
 * Produces a pipeline Component by giving the module's provideFrontOcrStage an IdFieldRecord and
 * an ImageResultAdapter, each from its own provider. IdFieldRecord is the type IdFieldFactory
 * returns from provideOcrIdB. get() and provideOcrEngine() share this path. The static
 * provideFromModule covers callers that already hold both inputs.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRecord;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.ImageResultAdapter;

public final class OcrEngineFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdFieldRecord> fieldRecord;
    /**
     * Despite its name, this supplies an ImageResultAdapter, passed to the module second.
     */
    private final Provider2<ImageResultAdapter> ocrOptions;

    @Override
    public Object get() {
        return this.provideOcrEngine();
    }

    public OcrEngineFactory(final ExtractionModule module, final Provider2<IdFieldRecord> fieldRecord, final Provider2<ImageResultAdapter> ocrOptions) {
        this.module = module;
        this.fieldRecord = fieldRecord;
        this.ocrOptions = ocrOptions;
    }

    public Component provideOcrEngine() {
        // Both providers are read on every call, record first, to match provideFrontOcrStage's
        // parameter order. The returned Component is passed to Checks.checkNotNull with the
        // non-nullable message.
        return Checks.checkNotNull(this.module.provideFrontOcrStage(this.fieldRecord.get(), this.ocrOptions.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OcrEngineFactory create(final ExtractionModule module, final Provider2<IdFieldRecord> fieldRecord, final Provider2<ImageResultAdapter> ocrOptions) {
        return new OcrEngineFactory(module, fieldRecord, ocrOptions);
    }

    /**
     * Static variant taking ready instances, with the record before the adapter.
     */
    public static Component provideFromModule(final ExtractionModule module, final IdFieldRecord id_field_record, final ImageResultAdapter image_result_adapter) {
        return Checks.checkNotNull(module.provideFrontOcrStage(id_field_record, image_result_adapter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
