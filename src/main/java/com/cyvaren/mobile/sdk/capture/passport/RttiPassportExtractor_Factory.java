/*
 * Creates a new RttiPassportExtractor on every get() through its constructor, passing the
 * converter fetched from the held provider at that moment.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class RttiPassportExtractor_Factory implements ObjectProvider<RttiPassportExtractor> {
  private final Provider2<IImageToByteArray> imageToByteArray;

  public RttiPassportExtractor_Factory(Provider2<IImageToByteArray> imageToByteArray) {
    this.imageToByteArray = imageToByteArray;
  }

  @Override
  public RttiPassportExtractor get() {
    // Unlike the field-injected factories above, the dependency goes through the constructor, so
    // the extractor has it from construction on.
    return new RttiPassportExtractor(imageToByteArray.get());
  }

  public static RttiPassportExtractor_Factory create(
      Provider2<IImageToByteArray> imageToByteArray) {
    return new RttiPassportExtractor_Factory(imageToByteArray);
  }
}
