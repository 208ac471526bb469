/*
 * Builds BarcodeFieldExtractor instances: get and newExtractor create a new extractor on each
 * call, drawing a ClassIdParser from the provider every time, while create skips the provider and
 * uses the parser passed in; of only wraps a provider in a new factory.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk.project.ClassIdParser;

public final class BarcodeFieldExtractorFactory implements ObjectProvider {
    private final Provider2<ClassIdParser> projectRepositoryProvider;

    public BarcodeFieldExtractorFactory(Provider2<ClassIdParser> provider) {
        projectRepositoryProvider = provider;
    }

    @Override
    public Object get() {
        return newExtractor();
    }

    public BarcodeFieldExtractor newExtractor() {
        return new BarcodeFieldExtractor(projectRepositoryProvider.get());
    }

    public static BarcodeFieldExtractorFactory of(Provider2<ClassIdParser> provider) {
        return new BarcodeFieldExtractorFactory(provider);
    }

    public static BarcodeFieldExtractor create(ClassIdParser projectRepository) {
        return new BarcodeFieldExtractor(projectRepository);
    }
}
