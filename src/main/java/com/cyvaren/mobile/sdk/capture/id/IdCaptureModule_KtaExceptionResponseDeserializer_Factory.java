/*
 * Builds KtaExceptionResponseDeserializer objects. create() returns one shared factory, but get()
 * and the static helper each construct a new deserializer per call, so callers never share a
 * deserializer through this class.
 */
package com.cyvaren.mobile.sdk.capture.id;

import app.core.ObjectProvider;

public final class IdCaptureModule_KtaExceptionResponseDeserializer_Factory implements ObjectProvider<IdCaptureModule.KtaExceptionResponseDeserializer> {
  /**
   * The factory holds no state, so one eager instance serves every create() call.
   */
  private static final IdCaptureModule_KtaExceptionResponseDeserializer_Factory instance = new IdCaptureModule_KtaExceptionResponseDeserializer_Factory();

  @Override
  public IdCaptureModule.KtaExceptionResponseDeserializer get() {
    return new IdCaptureModule.KtaExceptionResponseDeserializer();
  }

  public static IdCaptureModule_KtaExceptionResponseDeserializer_Factory create() {
    return instance;
  }

  public static IdCaptureModule.KtaExceptionResponseDeserializer newKtaExceptionResponseDeserializer() {
    return new IdCaptureModule.KtaExceptionResponseDeserializer();
  }
}
