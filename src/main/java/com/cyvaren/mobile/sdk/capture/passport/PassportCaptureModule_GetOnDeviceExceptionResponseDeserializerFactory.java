/*
 * Supplies the IExceptionResponseDeserializer that PassportCaptureModule returns from
 * getOnDeviceExceptionResponseDeserializer. It does so either through get() on a factory that
 * holds the module, or through the static proxy method that takes a module directly. Both paths
 * call the module on every request and pass the result through Preconditions.checkNotNull with a
 * message that forbids null, so whether callers share one instance depends only on the module.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import app.core.ObjectProvider;
import app.core.Preconditions;

public final class PassportCaptureModule_GetOnDeviceExceptionResponseDeserializerFactory
  implements ObjectProvider<IExceptionResponseDeserializer>
{
  private final PassportCaptureModule module;
  
  public PassportCaptureModule_GetOnDeviceExceptionResponseDeserializerFactory(PassportCaptureModule module)
  {
    this.module = module;
  }
  
  public static PassportCaptureModule_GetOnDeviceExceptionResponseDeserializerFactory create(PassportCaptureModule module)
  {
    return new PassportCaptureModule_GetOnDeviceExceptionResponseDeserializerFactory(module);
  }
  
  /**
   * Does the same lookup and check as get(), but needs no factory instance because the caller
   * hands in the module.
   */
  public static IExceptionResponseDeserializer proxyGetOnDeviceExceptionResponseDeserializer(PassportCaptureModule module)
  {
    return Preconditions.checkNotNull(module.getOnDeviceExceptionResponseDeserializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public IExceptionResponseDeserializer get()
  {
    return Preconditions.checkNotNull(this.module.getOnDeviceExceptionResponseDeserializer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
