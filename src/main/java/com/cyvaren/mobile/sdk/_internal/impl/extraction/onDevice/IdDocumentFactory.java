/*
 * Supplies an IdDocumentRecord by running an IdDocumentSource through the module's
 * provideExtractionIdA. The source is taken from an injected provider. IdDocumentRecord is the
 * type ScanEngineFactory in this package takes as its first input. get() and provideIdDocument()
 * share the path, and provideFromModule repeats it for a source already in hand.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentRecord;

public final class IdDocumentFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdDocumentSource> documentSource;

    @Override
    public Object get() {
        return this.provideIdDocument();
    }

    public IdDocumentFactory(final ExtractionModule module, final Provider2<IdDocumentSource> documentSource) {
        this.module = module;
        this.documentSource = documentSource;
    }

    public IdDocumentRecord provideIdDocument() {
        // The source is requested on every call and its module result goes through
        // Checks.checkNotNull. A provider that hands back new sources therefore yields a record
        // built from each new one.
        return Checks.checkNotNull(this.module.provideExtractionIdA(this.documentSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdDocumentFactory create(final ExtractionModule module, final Provider2<IdDocumentSource> documentSource) {
        return new IdDocumentFactory(module, documentSource);
    }

    /**
     * Static form that skips the provider and builds from the given source.
     */
    public static IdDocumentRecord provideFromModule(final ExtractionModule module, final IdDocumentSource id_document_source) {
        return Checks.checkNotNull(module.provideExtractionIdA(id_document_source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
