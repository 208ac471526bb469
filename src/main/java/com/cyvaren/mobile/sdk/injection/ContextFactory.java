/*
 * Supplies the Android Context from ProvidersModule and has no dependencies of its own. Both
 * get()/provideContext() and the static proxyProvideContext call module.provideContext() and pass
 * the result through NullChecks.checkNotNull.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;

import app.core.NullChecks;
import app.core.ObjectProvider;

public final class ContextFactory implements ObjectProvider {
  private final ProvidersModule module;

  @Override
  public Object get() {
    return provideContext();
  }

  public ContextFactory(ProvidersModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request; the factory caches nothing.
   */
  public Context provideContext() {
    return NullChecks.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextFactory create(ProvidersModule module) {
    return new ContextFactory(module);
  }

  public static Context proxyProvideContext(ProvidersModule instance) {
    return NullChecks.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
