/*
 * Provider-style factory for RttiExtractor. get and newInstance each build a new extractor from
 * one IImageToByteArray taken from the stored provider, and create is a static shorthand for the
 * constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class RttiExtractorFactory implements ObjectProvider {
  private final Provider2<IImageToByteArray> imageToByteArrayProvider;

  public RttiExtractorFactory(Provider2<IImageToByteArray> imageToByteArrayProvider) {
    this.imageToByteArrayProvider = imageToByteArrayProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public RttiExtractor newInstance() {
    return new RttiExtractor(imageToByteArrayProvider.get());
  }

  public static RttiExtractorFactory create(Provider2<IImageToByteArray> imageToByteArrayProvider) {
    return new RttiExtractorFactory(imageToByteArrayProvider);
  }
}
