/*
 * Provides the KTA URI string held by an IdCaptureModule. get() asks the wrapped module on each
 * call, while the static proxy performs the same lookup on any module the caller supplies.
 */
package com.cyvaren.mobile.sdk.capture.id;

import app.core.ObjectProvider;
import core.Preconditions;

public final class IdCaptureModule_GetUriKtaFactory implements ObjectProvider<String> {
  private final IdCaptureModule module;

  public IdCaptureModule_GetUriKtaFactory(IdCaptureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // The value passes through checkNotNull, so a null URI is stopped here instead of reaching
    // consumers.
    return Preconditions.checkNotNull(module.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IdCaptureModule_GetUriKtaFactory create(IdCaptureModule module) {
    return new IdCaptureModule_GetUriKtaFactory(module);
  }

  public static String proxyGetUriKta(IdCaptureModule instance) {
    return Preconditions.checkNotNull(instance.getUriKta(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
