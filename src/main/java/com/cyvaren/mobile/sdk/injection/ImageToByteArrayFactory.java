/*
 * Builds an IImageToByteArray by routing an ImageToByteArrayImpl through ProvidersModule; the
 * chain runs from get() to getImageToByteArray() to the static provideImageToByteArray, which is
 * the only member that calls the module.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.ImageToByteArrayImpl;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Exposes ImageToByteArrayImpl as IImageToByteArray through provideImageToByteArray; the
 * implementation is requested on every get().
 */
public final class ImageToByteArrayFactory implements BG {
  private final ProvidersModule module;

  /**
   * Consulted on every getImageToByteArray call; whether callers share one implementation depends
   * on what this returns, not on this factory.
   */
  private final nZ<ImageToByteArrayImpl> provider;

  public ImageToByteArrayFactory(ProvidersModule module,
      nZ<ImageToByteArrayImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return getImageToByteArray();
  }

  public IImageToByteArray getImageToByteArray() {
    return provideImageToByteArray(module, provider.get());
  }

  /**
   * Equivalent to the constructor; it stores both arguments without checking them.
   */
  public static ImageToByteArrayFactory create(ProvidersModule module,
      nZ<ImageToByteArrayImpl> provider) {
    return new ImageToByteArrayFactory(module, provider);
  }

  public static IImageToByteArray provideImageToByteArray(ProvidersModule instance,
      ImageToByteArrayImpl arg0) {
    // A null from provideImageToByteArray is rejected with the message.
    return Checks.checkNotNull(instance.provideImageToByteArray(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
