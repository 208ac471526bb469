/*
 * Provides the RTTI URI string held by an IdCaptureModule. get() queries the stored module each
 * time it runs, and proxyGetUriRtti does the same for a module passed in directly.
 */
package com.cyvaren.mobile.sdk.capture.id;

import app.core.ObjectProvider;
import core.Preconditions;

public final class IdCaptureModule_GetUriRttiFactory implements ObjectProvider<String> {
  private final IdCaptureModule module;

  public IdCaptureModule_GetUriRttiFactory(IdCaptureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Passing the value through checkNotNull keeps a null URI from reaching consumers.
    return Preconditions.checkNotNull(module.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdCaptureModule_GetUriRttiFactory create(IdCaptureModule module) {
    return new IdCaptureModule_GetUriRttiFactory(module);
  }

  public static String proxyGetUriRtti(IdCaptureModule instance) {
    return Preconditions.checkNotNull(instance.getUriRtti(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
