/*
 * Exposes the String from PassportCaptureModule.getUriRtti as an ObjectProvider, asking the module
 * again on each get() and routing the value through Preconditions.checkNotNull.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import app.core.ObjectProvider;
import app.core.Preconditions;

public final class PassportCaptureModule_GetUriRttiFactory
  implements ObjectProvider<String>
{
  private final PassportCaptureModule module;
  
  public PassportCaptureModule_GetUriRttiFactory(PassportCaptureModule module)
  {
    this.module = module;
  }
  
  public static PassportCaptureModule_GetUriRttiFactory create(PassportCaptureModule module)
  {
    return new PassportCaptureModule_GetUriRttiFactory(module);
  }
  
  /**
   * A static path for callers that already hold the module; it makes the same call and null check
   * as get().
   */
  public static String proxyGetUriRtti(PassportCaptureModule module)
  {
    return Preconditions.checkNotNull(module.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public String get()
  {
    return Preconditions.checkNotNull(this.module.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
