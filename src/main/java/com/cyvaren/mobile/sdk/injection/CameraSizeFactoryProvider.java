/*
 * Hands out a new ProvidersModule.CameraSizeFactory on every get() from one shared provider
 * reached through getInstance(), with no module call or null check.
 */
package com.cyvaren.mobile.sdk.injection;

import app.core.ObjectProvider;

public final class CameraSizeFactoryProvider implements ObjectProvider {
  private static final CameraSizeFactoryProvider INSTANCE = new CameraSizeFactoryProvider();

  @Override
  public Object get() {
    return createCameraSizeFactory();
  }

  public ProvidersModule.CameraSizeFactory createCameraSizeFactory() {
    return new ProvidersModule.CameraSizeFactory();
  }

  public static CameraSizeFactoryProvider getInstance() {
    return INSTANCE;
  }
}
