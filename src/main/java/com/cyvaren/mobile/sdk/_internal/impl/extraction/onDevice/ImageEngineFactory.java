/*
 * Produces a pipeline Component by passing a ClassificationAdapter to the module's
 * provideExtractionIdP. The adapter comes from an injected provider. get() and
 * provideImageEngine() share this single path. The static provideFromModule repeats it for an
 * adapter already held.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.idadapters.ClassificationAdapter;

public final class ImageEngineFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Despite its name, this holds a ClassificationAdapter, the module call's only argument.
     */
    private final Provider2<ClassificationAdapter> imageOptions;

    @Override
    public Object get() {
        return this.provideImageEngine();
    }

    public ImageEngineFactory(final ExtractionModule module, final Provider2<ClassificationAdapter> imageOptions) {
        this.module = module;
        this.imageOptions = imageOptions;
    }

    public Component provideImageEngine() {
        // The adapter is fetched anew on every call. Whether repeated calls share a Component is
        // up to the provider and the module. The result goes through Checks.checkNotNull with the
        // non-nullable message.
        return Checks.checkNotNull(this.module.provideExtractionIdP(this.imageOptions.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ImageEngineFactory create(final ExtractionModule module, final Provider2<ClassificationAdapter> imageOptions) {
        return new ImageEngineFactory(module, imageOptions);
    }

    /**
     * Static form for callers holding the adapter themselves.
     */
    public static Component provideFromModule(final ExtractionModule module, final ClassificationAdapter classification_adapter) {
        return Checks.checkNotNull(module.provideExtractionIdP(classification_adapter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
