/*
 * Exposes a GlareRemover as IGlareRemover via ProvidersModule.provideGlareRemover; get() delegates
 * to getGlareRemover(), which fetches the engine from the nZ field and calls the static
 * provideGlareRemover.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.kmc.ken.engines.GlareRemover;
import com.cyvaren.kmc.ken.engines.IGlareRemover;

import app.core.BG;
import app.core.nZ;
import core.Checks;

public final class GlareRemoverFactory implements BG {
  private final ProvidersModule module;

  private final nZ<GlareRemover> provider;

  public GlareRemoverFactory(ProvidersModule module, nZ<GlareRemover> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getGlareRemover();
  }

  public IGlareRemover getGlareRemover() {
    return provideGlareRemover(module, provider.get());
  }

  public static GlareRemoverFactory create(ProvidersModule module,
      nZ<GlareRemover> provider) {
    return new GlareRemoverFactory(module, provider);
  }

  /**
   * Static, so it works with any module and engine; the module's result is passed through
   * Checks.checkNotNull before it is returned.
   */
  public static IGlareRemover provideGlareRemover(ProvidersModule instance,
      GlareRemover arg0) {
    return Checks.checkNotNull(instance.provideGlareRemover(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
