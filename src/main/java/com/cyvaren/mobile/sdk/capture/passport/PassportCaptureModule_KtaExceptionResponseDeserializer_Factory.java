/*
 * Builds KtaExceptionResponseDeserializer objects, which take no constructor arguments, so the
 * factory holds no state and one shared instance serves every caller.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import app.core.ObjectProvider;

public final class PassportCaptureModule_KtaExceptionResponseDeserializer_Factory
  implements ObjectProvider<PassportCaptureModule.KtaExceptionResponseDeserializer>
{
  /**
   * Created once when the class loads; create() returns this same object instead of making a new
   * factory.
   */
  private static final PassportCaptureModule_KtaExceptionResponseDeserializer_Factory instance = new PassportCaptureModule_KtaExceptionResponseDeserializer_Factory();
  
  public static PassportCaptureModule_KtaExceptionResponseDeserializer_Factory create()
  {
    return instance;
  }
  
  public static PassportCaptureModule.KtaExceptionResponseDeserializer newKtaExceptionResponseDeserializer()
  {
    return new PassportCaptureModule.KtaExceptionResponseDeserializer();
  }
  
  @Override
  public PassportCaptureModule.KtaExceptionResponseDeserializer get()
  {
    // Each call yields a new deserializer; none is cached or reused.
    return new PassportCaptureModule.KtaExceptionResponseDeserializer();
  }
}
