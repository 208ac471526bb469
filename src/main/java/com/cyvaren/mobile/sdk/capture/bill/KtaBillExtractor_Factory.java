/*
 * Creates a new KtaBillExtractor on each get() call, reading the session-id provider factory and
 * the image-to-byte-array converter from their providers at that moment and passing them to the
 * constructor. Unlike the field-injecting factories, every dependency reaches the object through
 * its constructor, so it is complete as soon as it exists. create() wraps the constructor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import app.core.ObjectProvider;
import core.ValueProvider;

public final class KtaBillExtractor_Factory implements ObjectProvider<KtaBillExtractor> {
  private final ValueProvider<IKtaSessionIdProviderFactory> sessionIdProviderFactory;

  private final ValueProvider<IImageToByteArray> imageToByteArray;

  public KtaBillExtractor_Factory(ValueProvider<IKtaSessionIdProviderFactory> sessionIdProviderFactory, ValueProvider<IImageToByteArray> imageToByteArray) {
    this.sessionIdProviderFactory = sessionIdProviderFactory;
    this.imageToByteArray = imageToByteArray;
  }

  @Override
  public KtaBillExtractor get() {
    return new KtaBillExtractor(sessionIdProviderFactory.get(), imageToByteArray.get());
  }

  public static KtaBillExtractor_Factory create(ValueProvider<IKtaSessionIdProviderFactory> sessionIdProviderFactory, ValueProvider<IImageToByteArray> imageToByteArray) {
    return new KtaBillExtractor_Factory(sessionIdProviderFactory, imageToByteArray);
  }
}
