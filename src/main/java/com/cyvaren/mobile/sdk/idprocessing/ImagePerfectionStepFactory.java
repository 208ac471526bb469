/*
 * Builds ImagePerfectionStep instances for the object-provider mechanism, resolving the host,
 * image perfector and engine from their providers each time a step is created. get() delegates to
 * createStep(), so every call yields a new step.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionSource;

public final class ImagePerfectionStepFactory implements ObjectProvider {
  /**
   * Providers are held rather than values, so each created step gets whatever the provider returns
   * at that time.
   */
  private final Provider2<ImagePerfectionStep.ImagePerfectionHost> hostProvider;

  private final Provider2<IdExtractionSource> imagePerfectorProvider;

  private final Provider2<Engine> processorFactoryProvider;

  @Override
  public Object get() {
    return createStep();
  }

  public ImagePerfectionStepFactory(
      Provider2<ImagePerfectionStep.ImagePerfectionHost> hostProvider,
      Provider2<IdExtractionSource> imagePerfectorProvider,
      Provider2<Engine> processorFactoryProvider) {
    this.hostProvider = hostProvider;
    this.imagePerfectorProvider = imagePerfectorProvider;
    this.processorFactoryProvider = processorFactoryProvider;
  }

  public ImagePerfectionStep createStep() {
    return new ImagePerfectionStep(hostProvider.get(), imagePerfectorProvider.get(), processorFactoryProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor directly.
   */
  public static ImagePerfectionStepFactory create(
      Provider2<ImagePerfectionStep.ImagePerfectionHost> hostProvider,
      Provider2<IdExtractionSource> imagePerfectorProvider,
      Provider2<Engine> processorFactoryProvider) {
    return new ImagePerfectionStepFactory(hostProvider, imagePerfectorProvider, processorFactoryProvider);
  }
}
