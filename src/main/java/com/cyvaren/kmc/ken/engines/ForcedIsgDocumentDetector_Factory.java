/*
 * Supplies ForcedIsgDocumentDetector instances backed by a DocumentTracker. get asks
 * edgeDetectorProvider for a tracker and builds a new detector on every call. create wraps a
 * provider in a factory, and newForcedIsgDocumentDetector constructs a detector straight from a
 * tracker the caller already holds.
 */
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.mobile.sdk.tracking.DocumentTracker;

import core.Factory;
import app.core.Provider2;

public final class ForcedIsgDocumentDetector_Factory implements Factory<ForcedIsgDocumentDetector> {
  private final Provider2<DocumentTracker> edgeDetectorProvider;

  public ForcedIsgDocumentDetector_Factory(Provider2<DocumentTracker> edgeDetectorProvider) {
    this.edgeDetectorProvider = edgeDetectorProvider;
  }

  @Override
  public ForcedIsgDocumentDetector get() {
    return new ForcedIsgDocumentDetector(edgeDetectorProvider.get());
  }

  public static ForcedIsgDocumentDetector_Factory create(
      Provider2<DocumentTracker> edgeDetectorProvider) {
    return new ForcedIsgDocumentDetector_Factory(edgeDetectorProvider);
  }

  public static ForcedIsgDocumentDetector newForcedIsgDocumentDetector(
      DocumentTracker edgeDetector) {
    return new ForcedIsgDocumentDetector(edgeDetector);
  }
}
