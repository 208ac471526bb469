/*
 * Builds OnDeviceExceptionResponseDeserializer objects; create() always returns the single shared
 * factory, which holds no state.
 */
package com.cyvaren.mobile.sdk.capture.id;

import app.core.ObjectProvider;

public final class IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory implements ObjectProvider<IdCaptureModule.OnDeviceExceptionResponseDeserializer> {
  private static final IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory instance = new IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory();

  @Override
  public IdCaptureModule.OnDeviceExceptionResponseDeserializer get() {
    // No caching: every get() call yields a distinct deserializer.
    return new IdCaptureModule.OnDeviceExceptionResponseDeserializer();
  }

  public static IdCaptureModule_OnDeviceExceptionResponseDeserializer_Factory create() {
    return instance;
  }
}
