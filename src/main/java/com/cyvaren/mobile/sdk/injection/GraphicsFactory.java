package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.impl.ImageReader;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Despite the name, this yields an Engine built from an ImageReader via provideEngine.
 */
public final class GraphicsFactory implements BG {
  private final ProvidersModule module;

  private final nZ<ImageReader> provider;

  public GraphicsFactory(ProvidersModule module, nZ<ImageReader> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter.
    return getGraphics();
  }

  public Engine getGraphics() {
    return provideGraphics(module, provider.get());
  }

  public static GraphicsFactory create(ProvidersModule module,
      nZ<ImageReader> provider) {
    return new GraphicsFactory(module, provider);
  }

  public static Engine provideGraphics(ProvidersModule instance,
      ImageReader arg0) {
    // A null from provideEngine is rejected with the message.
    return Checks.checkNotNull(instance.provideEngine(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
