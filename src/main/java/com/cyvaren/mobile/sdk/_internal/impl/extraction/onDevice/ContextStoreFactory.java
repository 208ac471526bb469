/*
 * Creates an OnDeviceProvider from a Context read through the stored nZ field, reached either by
 * get() or directly by provideStore().
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import app.core.BG;
import app.core.nZ;

public final class ContextStoreFactory implements BG {
  private final nZ<Context> context;

  @Override
  public Object get() {
    return provideStore();
  }

  public ContextStoreFactory(nZ<Context> context) {
    this.context = context;
  }

  /**
   * Each call builds a new OnDeviceProvider and reads the Context afresh, so nothing is cached
   * here; unlike the sibling classes there is no module and no null check on the result.
   */
  public OnDeviceProvider provideStore() {
    return new OnDeviceProvider(context.get());
  }

  public static ContextStoreFactory create(nZ<Context> context) {
    return new ContextStoreFactory(context);
  }
}
