/*
 * Builds an OcrResultHolderImpl from an Android Context, a ConfigStore and a DocumentExtractor2.
 * Each comes from its own provider when get() or createEngine() runs, so every call yields a new
 * holder with freshly fetched dependencies.
 */
package com.cyvaren.mobile.sdk.trace;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor2;
import com.cyvaren.mobile.sdk.config.ConfigStore;

public final class DocumentEngineProvider implements ObjectProvider {
    private final Provider2<Context> context;
    private final Provider2<ConfigStore> settingsProvider;
    private final Provider2<DocumentExtractor2> extractionProvider;

    @Override
    public Object get() {
        return this.createEngine();
    }

    public DocumentEngineProvider(Provider2<Context> context, Provider2<ConfigStore> settingsProvider, Provider2<DocumentExtractor2> extractionProvider) {
        this.context = context;
        this.settingsProvider = settingsProvider;
        this.extractionProvider = extractionProvider;
    }

    public OcrResultHolderImpl createEngine() {
        // The dependencies are fetched in the order context, settings, extractor and passed to the
        // constructor in that order.
        return createInstance(this.context.get(), this.settingsProvider.get(), this.extractionProvider.get());
    }

    public static DocumentEngineProvider create(Provider2<Context> context, Provider2<ConfigStore> settingsProvider, Provider2<DocumentExtractor2> extractionProvider) {
        return new DocumentEngineProvider(context, settingsProvider, extractionProvider);
    }

    /**
     * Lets a caller that already holds all three dependencies build a holder without going through
     * providers.
     */
    public static OcrResultHolderImpl createInstance(Context context, ConfigStore configStore, DocumentExtractor2 extractor) {
        return new OcrResultHolderImpl(context, configStore, extractor);
    }
}
