/*
 * Shares one factory through getInstance(), yet each get() or createExtractor() call builds a new
 * Extractor2 with no arguments.
 */
package com.cyvaren.mobile.sdk.project;

import app.core.ObjectProvider;

public final class ExtractorFactory implements ObjectProvider {

    private static final ExtractorFactory INSTANCE = new ExtractorFactory();

    @Override
    public Object get() {
        return createExtractor();
    }

    public Extractor2 createExtractor() {
        return new Extractor2();
    }

    public static ExtractorFactory getInstance() {
        return INSTANCE;
    }
}
