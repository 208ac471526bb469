/*
 * Builds ConfidenceCheckStep instances for the object-provider mechanism; get() and createStep()
 * both construct a new step on every call, asking the host provider for a host each time.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;
import app.core.Provider2;

public final class ConfidenceCheckStepFactory implements ObjectProvider {
  private final Provider2<ConfidenceCheckStep.ConfidenceCheckHost> hostProvider;

  @Override
  public Object get() {
    return createStep();
  }

  public ConfidenceCheckStepFactory(
      Provider2<ConfidenceCheckStep.ConfidenceCheckHost> hostProvider) {
    this.hostProvider = hostProvider;
  }

  public ConfidenceCheckStep createStep() {
    return new ConfidenceCheckStep(hostProvider.get());
  }

  public static ConfidenceCheckStepFactory create(
      Provider2<ConfidenceCheckStep.ConfidenceCheckHost> hostProvider) {
    return new ConfidenceCheckStepFactory(hostProvider);
  }
}
