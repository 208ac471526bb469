/*
 * Keeps one eagerly created shared factory, reached through getInstance; get, newMerger and create
 * each return a new DocumentFieldMerger, which takes no dependencies.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import app.core.ObjectProvider;

public final class DocumentFieldMergerFactory implements ObjectProvider {
    private static final DocumentFieldMergerFactory INSTANCE;

    static {
        INSTANCE =  new DocumentFieldMergerFactory();
    }

    public DocumentFieldMergerFactory() {

    }

    public static DocumentFieldMergerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return newMerger();
    }

    public DocumentFieldMerger newMerger() {
        return new DocumentFieldMerger();
    }

    public static DocumentFieldMerger create() {
        return new DocumentFieldMerger();
    }
    
}
