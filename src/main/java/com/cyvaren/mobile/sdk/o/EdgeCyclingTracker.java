/*
 * Tries to find a document once per edge mode within a single track() call. For each EdgeMode in
 * declaration order it sets the shared EdgeController to that mode, attaches it to the DOCUMENT
 * source and tracks, returning the first non-null document or null when every mode fails.
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk.p.DocumentRequest;
import com.cyvaren.mobile.sdk.p.DocumentSource;
import com.cyvaren.mobile.sdk.p.DocumentTracker;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Provides edge cycling feature.
 */
public class EdgeCyclingTracker implements DocumentTracker {
  /**
   * Cached once, since values() returns a new array on every call.
   */
  private static final EdgeController.EdgeMode[] EDGE_MODES = EdgeController.EdgeMode.values();
  private final DocumentSource documentSource;
  private final EdgeController edgeController = new EdgeController();

  @Inject
  public EdgeCyclingTracker(@Named("DOCUMENT") DocumentSource documentSource) {
    this.documentSource = documentSource;
  }

  @Override
  public TrackedDocument track(DocumentRequest request) {
    for (EdgeController.EdgeMode type : EDGE_MODES) {
      this.edgeController.setEdgeMode(type);
      this.documentSource.attachEdgeListener(this.edgeController);
      TrackedDocument document = this.documentSource.track(request);
      if (document != null) {
        return document;
      }
    }
    return null;
  }

  @Override
  public void destroy() {
    this.documentSource.destroy();
  }
}
