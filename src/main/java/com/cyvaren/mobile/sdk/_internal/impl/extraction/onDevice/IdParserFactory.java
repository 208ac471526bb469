/*
 * Supplies a FieldMatcher by passing an IdParserSource, taken from an injected provider, to the
 * module's provideExtractionIdF. get() and provideIdParser() share this path. The static
 * provideFromModule does the same for a source already available.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

public final class IdParserFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdParserSource> parserSource;

    @Override
    public Object get() {
        return this.provideIdParser();
    }

    public IdParserFactory(final ExtractionModule module, final Provider2<IdParserSource> parserSource) {
        this.module = module;
        this.parserSource = parserSource;
    }

    public FieldMatcher provideIdParser() {
        // The source is fetched anew on every call. Whatever FieldMatcher the module returns is
        // handed to Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideExtractionIdF(this.parserSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdParserFactory create(final ExtractionModule module, final Provider2<IdParserSource> parserSource) {
        return new IdParserFactory(module, parserSource);
    }

    /**
     * Static form that builds from the given source without a provider.
     */
    public static FieldMatcher provideFromModule(final ExtractionModule module, final IdParserSource id_parser_source) {
        return Checks.checkNotNull(module.provideExtractionIdF(id_parser_source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
