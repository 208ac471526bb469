/*
 * Supplies the DOCUMENT tracker. provideTracker(), also reached through get(), takes a
 * RetryingDocumentTracker from the held nZ, hands it to DocumentModule.provideDocumentTracker and
 * passes the result through Checks.checkNotNull with a message about null from a @Provides method.
 * The static provideDocumentTracker runs the same module call and check on a module and tracker
 * given directly, without the nZ.
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.mobile.sdk.p.DocumentTracker;

import app.core.BG;
import app.core.nZ;
import core.Checks;

public final class DocumentTrackerFactory implements BG {
  private final DocumentModule module;
  private final nZ<RetryingDocumentTracker> trackerProvider;

  public DocumentTrackerFactory(DocumentModule module,
      nZ<RetryingDocumentTracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Object get() {
    return provideTracker();
  }

  public DocumentTracker provideTracker() {
    return Checks.checkNotNull(
        module.provideDocumentTracker(trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DocumentTrackerFactory of(
      DocumentModule module,
      nZ<RetryingDocumentTracker> trackerProvider) {
    return new DocumentTrackerFactory(module, trackerProvider);
  }

  public static DocumentTracker provideDocumentTracker(
      DocumentModule instance,
      RetryingDocumentTracker retryingDocumentTracker) {
    return Checks.checkNotNull(
        instance.provideDocumentTracker(retryingDocumentTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
