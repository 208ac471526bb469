package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;
import com.cyvaren.mobile.sdk.processing.ImageProcessorImpl;

import app.core.BG;
import app.core.nZ;
import core.Checks;

/**
 * Yields an IImageProcessor from an ImageProcessorImpl via provideImageProcessor; the source
 * is fetched anew on each call.
 */
public final class ImageProcessorFactory implements BG {
  private final ProvidersModule module;

  private final nZ<ImageProcessorImpl> provider;

  public ImageProcessorFactory(ProvidersModule module, nZ<ImageProcessorImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Raw BG get() forwards to the typed getter, so both entry points build the same way.
    return getImageProcessor();
  }

  public IImageProcessor getImageProcessor() {
    return provideImageProcessor(module, provider.get());
  }

  public static ImageProcessorFactory create(ProvidersModule module,
      nZ<ImageProcessorImpl> provider) {
    return new ImageProcessorFactory(module, provider);
  }

  public static IImageProcessor provideImageProcessor(ProvidersModule instance,
      ImageProcessorImpl arg0) {
    // A null from provideImageProcessor is rejected with the message.
    return Checks.checkNotNull(instance.provideImageProcessor(arg0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
