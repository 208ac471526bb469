/*
 * Builds a new RttiBillExtractor on each get() call, reading the image-to-byte-array converter
 * from its provider at that moment and passing it to the constructor; create() wraps this
 * factory's constructor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import app.core.ObjectProvider;
import core.ValueProvider;

public final class RttiBillExtractor_Factory implements ObjectProvider<RttiBillExtractor> {
  private final ValueProvider<IImageToByteArray> imageToByteArray;

  public RttiBillExtractor_Factory(ValueProvider<IImageToByteArray> imageToByteArray) {
    this.imageToByteArray = imageToByteArray;
  }

  @Override
  public RttiBillExtractor get() {
    return new RttiBillExtractor(imageToByteArray.get());
  }

  public static RttiBillExtractor_Factory create(ValueProvider<IImageToByteArray> imageToByteArray) {
    return new RttiBillExtractor_Factory(imageToByteArray);
  }
}
