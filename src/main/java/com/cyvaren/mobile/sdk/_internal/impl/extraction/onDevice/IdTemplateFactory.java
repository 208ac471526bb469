/*
 * Yields a FieldMerger by handing an IdTemplateSource, drawn from an injected provider, to the
 * module's provideExtractionG. This is the module method without "Id" in its name, unlike its
 * neighbours here. get() and provideIdTemplate() share this path, and provideFromModule offers it
 * for a source already held.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMerger;

public final class IdTemplateFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdTemplateSource> templateSource;

    @Override
    public Object get() {
        return this.provideIdTemplate();
    }

    public IdTemplateFactory(final ExtractionModule module, final Provider2<IdTemplateSource> templateSource) {
        this.module = module;
        this.templateSource = templateSource;
    }

    public FieldMerger provideIdTemplate() {
        // Fetches the source anew on each call. The module's result goes through
        // Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideExtractionG(this.templateSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdTemplateFactory create(final ExtractionModule module, final Provider2<IdTemplateSource> templateSource) {
        return new IdTemplateFactory(module, templateSource);
    }

    /**
     * Static variant that builds from a ready IdTemplateSource.
     */
    public static FieldMerger provideFromModule(final ExtractionModule module, final IdTemplateSource id_template_source) {
        return Checks.checkNotNull(module.provideExtractionG(id_template_source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
