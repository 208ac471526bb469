/*
 * Builds a NameCorrector on each provide() or get() call with the Helper that the stored provider
 * returns at that time. create() is a static wrapper for the constructor.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class NameCorrectorProvider implements ObjectProvider {

  private final Provider2<NameCorrector.Helper> helperProvider;

  public NameCorrectorProvider(Provider2<NameCorrector.Helper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public NameCorrector provide() {
    return new NameCorrector(helperProvider.get());
  }

  @Override
  public Object get() {
    return provide();
  }

  public static NameCorrectorProvider create(Provider2<NameCorrector.Helper> helperProvider) {
    return new NameCorrectorProvider(helperProvider);
  }
}
