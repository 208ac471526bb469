/*
 * Builds RttiExceptionResponseDeserializer objects, which take no constructor arguments, so the
 * factory holds no state and one shared instance serves every caller.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import app.core.ObjectProvider;

public final class PassportCaptureModule_RttiExceptionResponseDeserializer_Factory
  implements ObjectProvider<PassportCaptureModule.RttiExceptionResponseDeserializer>
{
  /**
   * Created once when the class loads; create() returns this same object instead of making a new
   * factory.
   */
  private static final PassportCaptureModule_RttiExceptionResponseDeserializer_Factory instance = new PassportCaptureModule_RttiExceptionResponseDeserializer_Factory();
  
  public static PassportCaptureModule_RttiExceptionResponseDeserializer_Factory create()
  {
    return instance;
  }
  
  public static PassportCaptureModule.RttiExceptionResponseDeserializer newRttiExceptionResponseDeserializer()
  {
    return new PassportCaptureModule.RttiExceptionResponseDeserializer();
  }
  
  @Override
  public PassportCaptureModule.RttiExceptionResponseDeserializer get()
  {
    // Each call yields a new deserializer; none is cached or reused.
    return new PassportCaptureModule.RttiExceptionResponseDeserializer();
  }
}
