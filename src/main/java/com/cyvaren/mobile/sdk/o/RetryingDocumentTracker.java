/*
 * Tracks one document per call on the DOCUMENT source and changes edge mode only after a run of
 * failures, rather than trying every mode on each call. A FailureCounter counts consecutive null
 * results. Once it reaches MAX_FAILURES, the next track() first moves the EdgeController to the
 * next mode, reattaches it to the source and resets the count.
 */
package com.cyvaren.mobile.sdk.o;

import com.cyvaren.android.abc.machine_vision.TrackedDocument;
import com.cyvaren.mobile.sdk._internal.Log2;
import com.cyvaren.mobile.sdk.p.DocumentRequest;
import com.cyvaren.mobile.sdk.p.DocumentSource;
import com.cyvaren.mobile.sdk.p.DocumentTracker;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Switches to the next edge mode after repeated tracking failures.
 */
public class RetryingDocumentTracker implements DocumentTracker {
  private static final String TAG = RetryingDocumentTracker.class.getSimpleName();
  private final DocumentSource documentSource;
  private final EdgeController edgeController = new EdgeController();
  /**
   * After each switch, this is one step ahead of the mode set on edgeController, since it holds
   * the mode to apply at the next switch.
   */
  private EdgeController.EdgeMode edgeMode;
  private final FailureCounter failureCounter;

  @Inject
  public RetryingDocumentTracker(@Named("DOCUMENT") DocumentSource documentSource) {
    this.edgeMode = edgeController.getInitialEdgeMode();
    this.failureCounter = FailureCounter.create();
    this.documentSource = documentSource;
  }

  @Override
  public TrackedDocument track(DocumentRequest request) {
    if (this.failureCounter.isLimitReached()) {
      advanceEdgeMode();
      this.failureCounter.reset();
    }

    TrackedDocument doc = this.documentSource.track(request);

    if (doc == null) {
      this.failureCounter.increment();
    } else {
      this.failureCounter.onSuccess();
    }

    return doc;
  }

  @Override
  public void destroy() {
    this.documentSource.destroy();
  }

  private void advanceEdgeMode() {
    cycleEdgeMode();
    this.documentSource.attachEdgeListener(this.edgeController);
  }

  private void cycleEdgeMode() {
    Log2.log(TAG, "Changing edge type to " + this.edgeMode);
    this.edgeController.setEdgeMode(this.edgeMode);
    this.edgeMode = this.edgeMode.next();
  }

  /**
   * Failure counter.
   */
  public static class FailureCounter {
    public static final int MAX_FAILURES = 5;
    private int failures;

    private FailureCounter(int startCount) {
      this.failures = startCount;
    }

    public static FailureCounter create() {
      // Starting at Integer.MAX_VALUE makes the first track() reach the limit, so it applies the
      // initial edge mode and resets to 0 before any increment. After that, five null results in a
      // row trigger the next switch on the sixth call.
      return new FailureCounter(Integer.MAX_VALUE);
    }

    public void increment() {
      this.failures++;
    }

    public void onSuccess() {
      reset();
    }

    public void reset() {
      this.failures = 0;
    }

    public boolean isLimitReached() {
      return this.failures >= MAX_FAILURES;
    }
  }
}
