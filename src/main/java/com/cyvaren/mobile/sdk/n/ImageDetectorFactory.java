/*
 * Builds ImageDetectorImpl instances from a CacheStore and an Engine. newDetector(), also reached
 * through get(), calls get() on both held nZ values each time, so each detector gets whatever
 * those return. createFrom skips them and wires given objects directly, and of() only stores the
 * two nZ values.
 */
package com.cyvaren.mobile.sdk.n;

import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk.classification.CacheStore;

import app.core.BG;
import app.core.nZ;

public final class ImageDetectorFactory implements BG {
  private final nZ<CacheStore> classificationServiceProvider;
  private final nZ<Engine> converterProvider;

  public ImageDetectorFactory(nZ<CacheStore> classificationServiceProvider,
      nZ<Engine> converterProvider) {
    this.classificationServiceProvider = classificationServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public Object get() {
    return newDetector();
  }

  public ImageDetectorImpl newDetector() {
    return new ImageDetectorImpl(classificationServiceProvider.get(), converterProvider.get());
  }

  public static ImageDetectorFactory of(
      nZ<CacheStore> classificationServiceProvider,
      nZ<Engine> converterProvider) {
    return new ImageDetectorFactory(classificationServiceProvider, converterProvider);
  }

  public static ImageDetectorImpl createFrom(CacheStore classifier, Engine converter) {
    return new ImageDetectorImpl(classifier, converter);
  }
}
