/*
 * Provider-style factory for RttiDataExtractor. get delegates to newInstance, which takes one
 * IImageToByteArray and one RttiFieldHelper from the stored providers each time, so every call
 * yields a fresh extractor; create is a static shorthand for the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class RttiDataExtractorFactory implements ObjectProvider {
  private final Provider2<IImageToByteArray> imageToByteArrayProvider;
  private final Provider2<RttiFieldHelper> fieldHelperProvider;

  public RttiDataExtractorFactory(Provider2<IImageToByteArray> imageToByteArrayProvider, Provider2<RttiFieldHelper> fieldHelperProvider) {
    this.imageToByteArrayProvider = imageToByteArrayProvider;
    this.fieldHelperProvider = fieldHelperProvider;
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public RttiDataExtractor newInstance() {
    // Any sharing of the converter or field helper between extractors comes from the providers,
    // not from this factory.
    return new RttiDataExtractor(imageToByteArrayProvider.get(), fieldHelperProvider.get());
  }

  public static RttiDataExtractorFactory create(Provider2<IImageToByteArray> imageToByteArrayProvider, Provider2<RttiFieldHelper> fieldHelperProvider) {
    return new RttiDataExtractorFactory(imageToByteArrayProvider, fieldHelperProvider);
  }
}
