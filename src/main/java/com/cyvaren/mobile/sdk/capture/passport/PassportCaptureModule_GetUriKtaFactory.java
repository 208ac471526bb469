/*
 * Exposes the String from PassportCaptureModule.getUriKta as an ObjectProvider, asking the module
 * again on each get() and routing the value through Preconditions.checkNotNull.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import app.core.ObjectProvider;
import app.core.Preconditions;

public final class PassportCaptureModule_GetUriKtaFactory
  implements ObjectProvider<String>
{
  private final PassportCaptureModule module;
  
  public PassportCaptureModule_GetUriKtaFactory(PassportCaptureModule module)
  {
    this.module = module;
  }
  
  public static PassportCaptureModule_GetUriKtaFactory create(PassportCaptureModule module)
  {
    return new PassportCaptureModule_GetUriKtaFactory(module);
  }
  
  /**
   * A static path for callers that already hold the module; it makes the same call and null check
   * as get().
   */
  public static String proxyGetUriKta(PassportCaptureModule module)
  {
    return Preconditions.checkNotNull(module.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public String get()
  {
    return Preconditions.checkNotNull(this.module.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
