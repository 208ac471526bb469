/*
 * Shared singleton provider for SecondaryFieldListAdapter; each get() call constructs and returns
 * a new adapter instance.
 */
package com.cyvaren.mobile.sdk.idadapters;

import app.core.ObjectProvider;

public final class SecondaryFieldListAdapterFactory implements ObjectProvider {

     private static final SecondaryFieldListAdapterFactory INSTANCE = new SecondaryFieldListAdapterFactory();

     @Override public Object get() { return this.createSecondaryFieldListAdapter(); }

     public SecondaryFieldListAdapter createSecondaryFieldListAdapter() { return new SecondaryFieldListAdapter(); }

     public static SecondaryFieldListAdapterFactory getInstance() { return INSTANCE; }

}
