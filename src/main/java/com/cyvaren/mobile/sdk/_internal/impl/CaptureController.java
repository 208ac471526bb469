/*
 * Decides when to publish a captured image, driven entirely by events on the injected bus.
 * Camera-open and focus-change events toggle the previewing flag. Frame and preview-image events
 * are cached only while isReadyToCapture holds. A capture request sets captureRequested, and
 * tryCapture then either copies the cached bitmap and posts ImageCapturedBusEvent (video mode) or
 * posts CaptureFailedEvent. Both outcomes reset the request flags and the cache.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraCloseCallback;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class CaptureController {

    private final IBus _bus;
    /**
     * Set by CameraOpenedEvent and cleared by FocusChangedEvent. While it is true, incoming frames
     * are ignored unless captureForced is set.
     */
    private boolean previewing;
    private com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent previewEvent;
    private Bitmap pendingBitmap;
    private boolean captureRequested;
    /**
     * Lets frames through isReadyToCapture regardless of video or preview state. It is set only by
     * the close callback and cleared by reset.
     */
    private boolean captureForced;
    private boolean useVideo;

    @Inject
    public CaptureController(IBus bus) {
        _bus = bus;
        _bus.register(this);
    }

    @com.squareup.otto.Subscribe
    public void onPreviewStarted(com.cyvaren.mobile.sdk._internal.impl.event.CameraOpenedEvent event) {
        previewing = true;

        clearPreviewCache();
    }

    @com.squareup.otto.Subscribe
    public void onPreviewStopped(com.cyvaren.mobile.sdk._internal.impl.event.FocusChangedEvent event) {
        previewing = false;
    }

    @com.squareup.otto.Subscribe
    public void onFrameReady(com.cyvaren.mobile.sdk._internal.impl.event.PageDetectionBusEvent event) {
        if (!isReadyToCapture()) {
            return;
        }
        clearPreviewCache();
        // A frame marked as preview is not cached, but the cache was just cleared. tryCapture then
        // finds nothing, and a pending request stays open for the next frame.
        if (event.state == null || !event.state.preview) {
            pendingBitmap = event.bitmap;
        }
        tryCapture();
    }

    @com.squareup.otto.Subscribe
    public void onPreviewImageReady(com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent event) {
        if (!isReadyToCapture()) {
            return;
        }
        clearPreviewCache();
        if (event.state == null || !event.state.preview) {
            previewEvent = event;
        }
        tryCapture();
    }

    @com.squareup.otto.Subscribe
    public synchronized void onCaptureRequested(final com.cyvaren.mobile.sdk._internal.impl.event.FlashStateEvent event) {
        // With auto flash, the request waits on the camera-close callback. That callback only sets
        // the flags, so capture actually happens on the next frame or preview event.
        if (event.flashAuto) {
            _bus.post(new com.cyvaren.mobile.sdk._internal.impl.event.CameraClosedEvent(new CameraCloseCallback() {
                @Override
                public synchronized void onClosed(boolean isMax) {
                    captureForced = true;
                    captureRequested = true;
                }
            }));

        } else {
            captureRequested = true;
            tryCapture();
        }

    }

    @com.squareup.otto.Subscribe
    public void onUseVideoChanged(com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent event) {
        useVideo = event.useVideo;

        tryCapture();
    }

    @Subscribe
    public void onImageCaptured(com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent event) {
        clearPreviewCache();
    }

    @Subscribe
    public void onCaptureAborted(com.cyvaren.mobile.sdk._internal.impl.event.CaptureAbortedEvent event) {
        clearPreviewCache();
    }

    private boolean isReadyToCapture() {
        // With useVideo true and previewing false it returns true. With both true it returns false
        // unless captureForced is set.
        return (useVideo && !previewing) || captureForced;
    }

    private void clearPreviewCache() {
        previewEvent = null;
        pendingBitmap = null;
    }

    private synchronized void tryCapture() {
        if (captureRequested) {
            captureImage();
        }
    }

    private synchronized void captureImage() {
        // Outside video mode a request cannot be served from cached frames, so it fails
        // immediately and resets.
        if (useVideo) {
            captureFromPreview();
        } else {
            failCapture();
        }
    }

    private void failCapture() {
        _bus.post(new com.cyvaren.mobile.sdk._internal.impl.event.CaptureFailedEvent());

        reset();
    }

    private void captureFromPreview() {
        Bitmap bitmap = copyCachedBitmap();
        // When nothing usable is cached, captureRequested stays true, so a later cached frame
        // retries the capture.
        if (bitmap != null) {
            publishCapturedImage(bitmap);
        }
    }

    private void reset() {
        clearPreviewCache();
        captureRequested = false;
        captureForced = false;
    }

    private void publishCapturedImage(Bitmap frame) {
        _bus.post(new com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent(frame));

        reset();
    }

    private Bitmap copyCachedBitmap() {
        Bitmap bitmap = null;
        // A cached raw frame takes priority over a cached preview event.
        if (pendingBitmap != null) {
            _bus.post(new com.cyvaren.mobile.sdk._internal.impl.event.BitmapRequestEvent());

            bitmap = pendingBitmap;

        } else if (previewEvent != null) {
            _bus.post(new com.cyvaren.mobile.sdk._internal.impl.event.BitmapRequestEvent());

            bitmap = previewEvent.getBitmap(true);
        }
        // A missing or recycled bitmap also drops the cache, so stale entries are never published.
        if (bitmap == null || bitmap.isRecycled()) {
            clearPreviewCache();
            return null;
        } else {
            return Bitmap.createBitmap(bitmap);
        }
    }

}
