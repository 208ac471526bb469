/*
 * Builds a new TracingDocumentValidator on each get() or createValidator() call, around an
 * IdLabelRecord fetched from the wrapped provider at that moment.
 */
package com.cyvaren.mobile.sdk.trace;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdLabelRecord;

public final class TracingDocumentValidatorProvider implements ObjectProvider {

    private final Provider2<IdLabelRecord> validatorProvider;

    @Override
    public Object get() {
        return this.createValidator();
    }

    public TracingDocumentValidatorProvider(Provider2<IdLabelRecord> validatorProvider) {
        this.validatorProvider = validatorProvider;
    }

    public TracingDocumentValidator createValidator() {
        return new TracingDocumentValidator(this.validatorProvider.get());
    }

    /**
     * Static counterpart of the constructor, following the create style of the other providers in
     * this package.
     */
    public static TracingDocumentValidatorProvider create(Provider2<IdLabelRecord> validatorProvider) {
        return new TracingDocumentValidatorProvider(validatorProvider);
    }
}
