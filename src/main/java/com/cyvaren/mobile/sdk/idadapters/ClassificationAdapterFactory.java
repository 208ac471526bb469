/*
 * Shared singleton provider for ClassificationAdapter; each get() call returns a newly built
 * adapter, not a cached one.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class ClassificationAdapterFactory implements ObjectProvider {

     private static final ClassificationAdapterFactory INSTANCE = new ClassificationAdapterFactory();

     @Override
     public Object get() { return this.createClassificationAdapter(); }

     public ClassificationAdapter createClassificationAdapter() { return new ClassificationAdapter(); }

     public static ClassificationAdapterFactory getInstance() { return INSTANCE; }

}
