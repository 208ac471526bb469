/*
 * Supplies the FORCED_DOCUMENT tracker. provideTracker(), also reached through get(), takes an
 * EdgeCyclingTracker from the held nZ, passes it to DocumentModule.provideForcedDocumentTracker
 * and checks the result with Checks.checkNotNull, using a message about null from a @Provides
 * method. The static provideForcedDocumentTracker applies the same module call and check to a
 * module and tracker supplied directly, and of() only stores both.
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.mobile.sdk.p.DocumentTracker;

import app.core.BG;
import app.core.nZ;
import core.Checks;

public final class ForcedDocumentTrackerFactory implements BG {
  private final DocumentModule module;
  private final nZ<EdgeCyclingTracker> trackerSourceProvider;

  public ForcedDocumentTrackerFactory(
      DocumentModule module,
      nZ<EdgeCyclingTracker> trackerSourceProvider) {
    this.module = module;
    this.trackerSourceProvider = trackerSourceProvider;
  }

  @Override
  public Object get() {
    return provideTracker();
  }

  public DocumentTracker provideTracker() {
    return Checks.checkNotNull(
        module.provideForcedDocumentTracker(trackerSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ForcedDocumentTrackerFactory of(
      DocumentModule module,
      nZ<EdgeCyclingTracker> trackerSourceProvider) {
    return new ForcedDocumentTrackerFactory(module, trackerSourceProvider);
  }

  public static DocumentTracker provideForcedDocumentTracker(
      DocumentModule instance,
      EdgeCyclingTracker edgeCyclingTracker) {
    return Checks.checkNotNull(
        instance.provideForcedDocumentTracker(edgeCyclingTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
