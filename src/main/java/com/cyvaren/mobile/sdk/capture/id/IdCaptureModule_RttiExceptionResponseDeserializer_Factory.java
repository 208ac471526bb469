/*
 * Builds RttiExceptionResponseDeserializer objects. create() hands back one shared, stateless
 * factory, while get() and newRttiExceptionResponseDeserializer() construct a new deserializer on
 * every call.
 */
package com.cyvaren.mobile.sdk.capture.id;

import app.core.ObjectProvider;

public final class IdCaptureModule_RttiExceptionResponseDeserializer_Factory implements ObjectProvider<IdCaptureModule.RttiExceptionResponseDeserializer> {
  private static final IdCaptureModule_RttiExceptionResponseDeserializer_Factory instance = new IdCaptureModule_RttiExceptionResponseDeserializer_Factory();

  @Override
  public IdCaptureModule.RttiExceptionResponseDeserializer get() {
    return new IdCaptureModule.RttiExceptionResponseDeserializer();
  }

  public static IdCaptureModule_RttiExceptionResponseDeserializer_Factory create() {
    return instance;
  }

  /**
   * Static route for callers that want a deserializer without going through the factory instance.
   */
  public static IdCaptureModule.RttiExceptionResponseDeserializer newRttiExceptionResponseDeserializer() {
    return new IdCaptureModule.RttiExceptionResponseDeserializer();
  }
}
