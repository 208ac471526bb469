/*
 * Wraps the document source bound as NATIVE and filters what track() returns. A null result passes
 * through as null, and a tracked document that is not complete is logged and turned into null, so
 * callers see only complete documents or null. Edge listeners and destroy() are forwarded
 * unchanged to the wrapped source.
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk._internal.Log2;
import com.cyvaren.mobile.sdk.p.DocumentRequest;
import com.cyvaren.mobile.sdk.p.DocumentSource;
import com.cyvaren.mobile.sdk.p.EdgeListener;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Returns only complete documents from the native source.
 */
public class CompleteDocumentSource implements DocumentSource {
  private static final String TAG = CompleteDocumentSource.class.getSimpleName();
  private final DocumentSource documentSource;

  @Inject
  public CompleteDocumentSource(@Named("NATIVE") DocumentSource documentSource) {
    this.documentSource = documentSource;
  }

  @Override
  public void attachEdgeListener(EdgeListener listener) {
    this.documentSource.attachEdgeListener(listener);
  }

  @Override
  public TrackedDocument track(DocumentRequest request) {
    TrackedDocument result = this.documentSource.track(request);
    if (result == null) {
      return null;
    } else if (!result.IsComplete()) {
      Log2.log(TAG, "!IsComplete(), returning null");
      return null;
    } else {
      return result;
    }
  }

  @Override
  public void destroy() {
    this.documentSource.destroy();
  }
}
