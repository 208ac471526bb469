/*
 * Builds a capture screen from a FrameLayout whose children stack in the order added: the camera
 * view fills it, the buttons bar sits on the bottom edge, and initController later slips the
 * detector overlay between them. A finished capture is stored, tagged as JPEG and its identifier
 * returned; both the cancel button and the capture path end the activity with its result. The
 * camera permission is asked for on create only when it is not yet held.
 */
package com.cyvaren.mobile.sdk.capture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvaren.kmc.ken.engines.data.Image.ImageMimeType;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.capture.FrameDetector;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.permission.PermissionChecker;

import javax.inject.Inject;

/**
 * Base of the SDK's capture screens: the camera view with the detector's overlay and a buttons
 * bar. The picture taken is kept in the image storage under a new identifier, which the activity
 * returns (EXTRA_IMAGE_ID) with RESULT_OK; cancel returns RESULT_CANCELED. Subclasses are injected
 * before onCreate and call initController with their overlay and detector.
 */
public abstract class CaptureActivity extends Activity implements ImageCapturedListener {

    /**
     * The intent extra key under which the stored image's identifier is returned; ExtractActivity
     * reads the same key.
     */
    public static final String EXTRA_IMAGE_ID = "com.cyvaren.mobile.sdk.capture.IMAGE_ID";
    /**
     * The request code sent with the camera permission request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    @Inject
    public PermissionChecker permissionChecker;
    @Inject
    public IImageStorage imageStorage;
    @Inject
    public ImageParamsStore imageParamsStore;
    @Inject
    public CaptureController captureController;
    @Inject
    public ButtonsBarView buttonsBarView;
    @Inject
    public StringIdGenerator stringIdGenerator;

    protected ImageCaptureView imageCaptureView;
    /**
     * The root layout, kept so initController can add the overlay to it after onCreate.
     */
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new FrameLayout(this);
        imageCaptureView = new ImageCaptureView(this);
        // Added first, so it is child 0 and drawn under everything else.
        content.addView(imageCaptureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Child 1 for now: full width, its own height, pinned to the bottom.
        content.addView(buttonsBarView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        buttonsBarView.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        imageCaptureView.addOnImageCapturedListener(this);
        setContentView(content);
        // Without the camera permission the system asks the user; onCreate carries on and the
        // views stay in place.
        if (!permissionChecker.hasPermission(Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    /** Shows the overlay over the camera view and lets the controller drive the capture. */
    protected void initController(IOverlayView overlayView, FrameDetector detector) {
        // Index 1 puts the overlay above the camera view and below the buttons bar: children
        // [capture view, bar] become [capture view, overlay, bar], so the bar stays on top. It
        // needs content, so call this only after onCreate.
        content.addView(overlayView.getView(), 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        captureController.attach(imageCaptureView, detector, overlayView);
    }

    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
        // A fresh identifier per capture keeps each stored image apart.
        String imageId = stringIdGenerator.generateId();
        imageStorage.storeImage(imageId, event.getImage().getImageBitmap());
        // The mime type is recorded under the same identifier as the bitmap.
        imageParamsStore.setMimeType(imageId, ImageMimeType.MIMETYPE_JPEG);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_ID, imageId));
        finish();
    }
}
