/*
 * Creates DataFieldReplacer instances: get and newReplacer build a new replacer on each call with
 * a FieldMatcher freshly taken from the provider, create uses a given matcher directly, and of
 * just wraps a provider.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;

public final class DataFieldReplacerFactory implements ObjectProvider {
    private final Provider2<FieldMatcher> extractorProvider;

    public DataFieldReplacerFactory(Provider2<FieldMatcher> provider) {
        extractorProvider = provider;
    }

    @Override
    public Object get() {
        return newReplacer();
    }

    public DataFieldReplacer newReplacer() {
        return new DataFieldReplacer(extractorProvider.get());
    }

    public static DataFieldReplacerFactory of(Provider2<FieldMatcher> provider) {
        return new DataFieldReplacerFactory(provider);
    }

    public static DataFieldReplacer create(FieldMatcher actualExtractor) {
        return new DataFieldReplacer(actualExtractor);
    }
}
