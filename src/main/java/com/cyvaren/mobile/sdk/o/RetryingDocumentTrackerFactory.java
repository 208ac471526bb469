/*
 * Builds RetryingDocumentTracker instances. newTracker() and get() take a DocumentSource from the
 * held nZ for each tracker, so each tracker starts with its own failure count and edge mode.
 * createFor builds one around a given source, and of() only stores the nZ.
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.mobile.sdk.p.DocumentSource;

import app.core.BG;
import app.core.nZ;

public final class RetryingDocumentTrackerFactory implements BG {
  private final nZ<DocumentSource> documentSourceProvider;

  public RetryingDocumentTrackerFactory(nZ<DocumentSource> documentSourceProvider) {
    this.documentSourceProvider = documentSourceProvider;
  }

  @Override
  public Object get() {
    return newTracker();
  }

  public RetryingDocumentTracker newTracker() {
    return new RetryingDocumentTracker(documentSourceProvider.get());
  }

  public static RetryingDocumentTrackerFactory of(
      nZ<DocumentSource> documentSourceProvider) {
    return new RetryingDocumentTrackerFactory(documentSourceProvider);
  }

  public static RetryingDocumentTracker createFor(
      DocumentSource documentSource) {
    return new RetryingDocumentTracker(documentSource);
  }
}
