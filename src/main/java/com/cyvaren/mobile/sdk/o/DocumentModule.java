/*
 * Dagger bindings that expose CompleteDocumentSource as the DOCUMENT source,
 * RetryingDocumentTracker as the DOCUMENT tracker and EdgeCyclingTracker as the FORCED_DOCUMENT
 * tracker. Both trackers in turn read the DOCUMENT source, so they see only complete documents.
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.mobile.sdk.p.DocumentSource;
import com.cyvaren.mobile.sdk.p.DocumentTracker;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * Binds the document source and the document trackers.
 */
@Module
public class DocumentModule {
  @Provides @Named("DOCUMENT")
  public DocumentSource provideDocumentSource(CompleteDocumentSource source) {
    return source;
  }

  @Provides @Named("DOCUMENT")
  public DocumentTracker provideDocumentTracker(RetryingDocumentTracker retryingDocumentTracker) {
    return retryingDocumentTracker;
  }

  @Provides @Named("FORCED_DOCUMENT")
  public DocumentTracker provideForcedDocumentTracker(EdgeCyclingTracker edgeCyclingTracker) {
    return edgeCyclingTracker;
  }
}
