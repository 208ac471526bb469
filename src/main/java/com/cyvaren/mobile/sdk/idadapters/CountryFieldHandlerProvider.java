/*
 * Builds a new CountryFieldHandler on each get() or createHandler() call, taking a FieldMatcher
 * from the wrapped provider at that moment.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

public final class CountryFieldHandlerProvider implements ObjectProvider {
    private final Provider2<FieldMatcher> finderProvider;

    @Override
    public Object get() {
        return this.createHandler();
    }

    public CountryFieldHandlerProvider(Provider2<FieldMatcher> finderProvider) {
        this.finderProvider = finderProvider;
    }

    public CountryFieldHandler createHandler() {
        return new CountryFieldHandler(this.finderProvider.get());
    }

    /**
     * Static counterpart of the constructor, in the create style the other providers use.
     */
    public static CountryFieldHandlerProvider create(Provider2<FieldMatcher> finderProvider) {
        return new CountryFieldHandlerProvider(finderProvider);
    }
}
