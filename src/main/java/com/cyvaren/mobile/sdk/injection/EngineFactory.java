/*
 * Produces an ImageParamsStore: get() calls getEngine(), which fetches an ImageMetadataStore from
 * the nZ field and passes it with the stored module to the static provideEngine.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.impl.ImageMetadataStore;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Despite the name, this returns an ImageParamsStore built from an ImageMetadataStore via
 * provideImageParamsStore.
 */
public final class EngineFactory implements BG {
  private final ProvidersModule module;

  /**
   * Read on every getEngine call; nothing fetched from it is kept in this factory.
   */
  private final nZ<ImageMetadataStore> provider;

  public EngineFactory(ProvidersModule module, nZ<ImageMetadataStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getEngine();
  }

  public ImageParamsStore getEngine() {
    return provideEngine(module, provider.get());
  }

  public static EngineFactory create(ProvidersModule module,
      nZ<ImageMetadataStore> provider) {
    return new EngineFactory(module, provider);
  }

  /**
   * Callable without a factory instance, for code that already holds the module and a metadata
   * store.
   */
  public static ImageParamsStore provideEngine(ProvidersModule instance,
      ImageMetadataStore arg0) {
    // A null from provideImageParamsStore is rejected with the message.
    return Checks.checkNotNull(instance.provideImageParamsStore(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
