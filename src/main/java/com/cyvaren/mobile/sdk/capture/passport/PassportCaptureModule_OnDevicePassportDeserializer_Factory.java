/*
 * Creates OnDevicePassportDeserializer objects from a Context, taken either from the stored
 * Provider2 in get() or passed straight to the static newOnDevicePassportDeserializer.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class PassportCaptureModule_OnDevicePassportDeserializer_Factory
  implements ObjectProvider<PassportCaptureModule.OnDevicePassportDeserializer>
{
  private final Provider2<Context> contextProvider;
  
  public PassportCaptureModule_OnDevicePassportDeserializer_Factory(Provider2<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }
  
  public static PassportCaptureModule_OnDevicePassportDeserializer_Factory create(Provider2<Context> contextProvider)
  {
    return new PassportCaptureModule_OnDevicePassportDeserializer_Factory(contextProvider);
  }
  
  public static PassportCaptureModule.OnDevicePassportDeserializer newOnDevicePassportDeserializer(Context context)
  {
    return new PassportCaptureModule.OnDevicePassportDeserializer(context);
  }
  
  @Override
  public PassportCaptureModule.OnDevicePassportDeserializer get()
  {
    // The context provider is queried on every call and a new deserializer is built each time, so
    // this factory reuses nothing between calls.
    return new PassportCaptureModule.OnDevicePassportDeserializer(this.contextProvider.get());
  }
}
