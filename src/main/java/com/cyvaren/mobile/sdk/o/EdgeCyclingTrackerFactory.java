/*
 * Builds EdgeCyclingTracker instances. newTracker() and get() take a DocumentSource from the held
 * nZ for each new tracker, and each tracker has its own EdgeController. createFor builds one
 * around a given source, and of() only stores the nZ.
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.mobile.sdk.p.DocumentSource;

import app.core.BG;
import app.core.nZ;

public final class EdgeCyclingTrackerFactory implements BG {
  private final nZ<DocumentSource> documentSourceProvider;

  public EdgeCyclingTrackerFactory(nZ<DocumentSource> documentSourceProvider) {
    this.documentSourceProvider = documentSourceProvider;
  }

  @Override
  public Object get() {
    return newTracker();
  }

  public EdgeCyclingTracker newTracker() {
    return new EdgeCyclingTracker(documentSourceProvider.get());
  }

  public static EdgeCyclingTrackerFactory of(
      nZ<DocumentSource> documentSourceProvider) {
    return new EdgeCyclingTrackerFactory(documentSourceProvider);
  }

  public static EdgeCyclingTracker createFor(
      DocumentSource documentSource) {
    return new EdgeCyclingTracker(documentSource);
  }
}
