/*
 * Supplies a FieldScorer by passing an IdValidationSource, taken from an injected provider, to the
 * module's provideExtractionIdE. get() and provideIdValidation() share one route. The static
 * provideFromModule uses it for a source already in hand.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldScorer;

public final class IdValidationFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<IdValidationSource> validationSource;

    @Override
    public Object get() {
        return this.provideIdValidation();
    }

    public IdValidationFactory(final ExtractionModule module, final Provider2<IdValidationSource> validationSource) {
        this.module = module;
        this.validationSource = validationSource;
    }

    public FieldScorer provideIdValidation() {
        // The provider is read on every call, so the module always receives what it currently
        // yields. The resulting FieldScorer is passed to Checks.checkNotNull with the non-nullable
        // message.
        return Checks.checkNotNull(this.module.provideExtractionIdE(this.validationSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdValidationFactory create(final ExtractionModule module, final Provider2<IdValidationSource> validationSource) {
        return new IdValidationFactory(module, validationSource);
    }

    /**
     * Static form for callers that hold an IdValidationSource and need no provider.
     */
    public static FieldScorer provideFromModule(final ExtractionModule module, final IdValidationSource id_validation_source) {
        return Checks.checkNotNull(module.provideExtractionIdE(id_validation_source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
