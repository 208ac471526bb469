/*
 * Produces a DocumentExtractor by passing an IdScoreSource, taken from an injected provider, to
 * the module's provideExtractionIdH. get() and provideIdScore() share one path. The static
 * provideFromModule repeats it for a source already in hand.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor;

public final class IdScoreFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdScoreSource> scoreSource;

    @Override
    public Object get() {
        return this.provideIdScore();
    }

    public IdScoreFactory(final ExtractionModule module, final Provider2<IdScoreSource> scoreSource) {
        this.module = module;
        this.scoreSource = scoreSource;
    }

    public DocumentExtractor provideIdScore() {
        // The provider is consulted on every call. The module's DocumentExtractor is then passed
        // to Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideExtractionIdH(this.scoreSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdScoreFactory create(final ExtractionModule module, final Provider2<IdScoreSource> scoreSource) {
        return new IdScoreFactory(module, scoreSource);
    }

    /**
     * Static form that skips the provider and uses the given source directly.
     */
    public static DocumentExtractor provideFromModule(final ExtractionModule module, final IdScoreSource id_score_source) {
        return Checks.checkNotNull(module.provideExtractionIdH(id_score_source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
