/*
 * Builds ImageProcessingListenerStep instances for the object-provider mechanism; get() and
 * createStep() each construct a new step around the host currently returned by the host provider.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class ImageProcessingListenerStepFactory implements ObjectProvider {
  private final Provider2<ImageProcessingListenerStep.ImageListenerHost> hostProvider;

  @Override
  public Object get() {
    return createStep();
  }

  public ImageProcessingListenerStepFactory(
      Provider2<ImageProcessingListenerStep.ImageListenerHost> hostProvider) {
    this.hostProvider = hostProvider;
  }

  public ImageProcessingListenerStep createStep() {
    return new ImageProcessingListenerStep(hostProvider.get());
  }

  /**
   * Static shortcut for the constructor.
   */
  public static ImageProcessingListenerStepFactory create(
      Provider2<ImageProcessingListenerStep.ImageListenerHost> hostProvider) {
    return new ImageProcessingListenerStepFactory(hostProvider);
  }
}
