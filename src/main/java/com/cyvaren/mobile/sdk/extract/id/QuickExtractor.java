/*
 * The licence and destroyed checks run on the caller's thread. One background thread then converts
 * the image, runs the MRZ extractor on a bitmap wrapper, crops the detected face with padding, and
 * reports once to the listener. The destroyed flag is shared between threads: destroy sets it, and
 * the worker checks it before reporting. The MRZ extractor from the injector and the executor are
 * released by destroy.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.cyvaren.android.abc.vrs.VrsImage;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.Engine;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;
import com.cyvaren.mobile.sdk._internal.detection.StandInFaceDetector;
import com.cyvaren.mobile.sdk._internal.impl.ImageReader;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick.ExtractionPart;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.quick.QuickMrzExtractor;
import com.cyvaren.mobile.sdk.extraction.ExtractionInput;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads an ID image on the device, off the caller's thread: the fields of its machine-readable
 * zone and the face, cut out with the settings' paddings. The listener is told how each extraction
 * ended. Behind the on-device extraction licence.
 */
public class QuickExtractor {

    /**
     * Held by reference and read at each crop, so changes to the face paddings apply to later
     * readings.
     */
    private final QuickExtractorSettings settings;
    private final QuickMrzExtractor mrzExtractor;
    private final IFaceDetector faceDetector = new StandInFaceDetector();
    private final ImageReader imageReader = new ImageReader();
    /**
     * One worker thread, so readings run one at a time in the order extract was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because destroy sets it on the caller's thread while the worker reads it before
     * reporting.
     */
    private volatile boolean destroyed;

    public QuickExtractor(Context context, QuickExtractorSettings settings) {
        this.settings = settings;
        this.mrzExtractor = Injector.getInjector(context).getQuickMrzExtractor();
    }

    /**
     * Starts reading the image; the listener (if any) gets the result. Throws the licensing error
     * when the SDK is not licensed for on-device extraction.
     */
    public void extract(final Image image, final QuickExtractorListener listener) {
        // Either licence lets the call through; the licensing error is thrown only when both are
        // missing.
        if (!Licensing.isSdkLicensed(Licensing.LicenseType.ON_DEVICE_EXTRACTION)
                && !Licensing.isSdkLicensed(Licensing.LicenseType.MOBILE_ID_CAPTURE)) {
            throw new KmcRuntimeException(ErrorInfo.KMC_EV_LICENSING);
        }
        // Checked before queueing, so a destroyed extractor fails on the caller's thread and never
        // reaches the executor after shutdown.
        if (destroyed) {
            throw new IllegalStateException("Destroyed");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<DataField> fields = null;
                Image faceImage = null;
                Exception error = null;
                try {
                    // The release in the finally block below runs on every path, including when
                    // MRZ reading or face cropping throws.
                    Engine.ConvertedImage converted = imageReader.convert(image);
                    try {
                        Bitmap bitmap = converted.getBitmap();
                        ExtractionPart part = mrzExtractor.extract(input(bitmap));
                        // No MRZ found gives an empty list rather than null, so the listener can
                        // tell "nothing read" apart from a failure.
                        fields = part == null ? new ArrayList<DataField>() : part.getFields();
                        // Face cropping runs even when no fields were read.
                        Bitmap face = cutFace(bitmap);
                        if (face != null) {
                            // The face may be the whole bitmap, which is then handed on, not released.
                            converted.setRecyclable(face != bitmap);
                            faceImage = new Image(face);
                        }
                    } finally {
                        converted.release();
                    }
                } catch (Exception e) {
                    // Partial results are dropped: an error always comes with null fields and a
                    // null face.
                    fields = null;
                    faceImage = null;
                    error = e;
                }
                // A reading that ends after destroy reports nothing, and that includes its error.
                if (listener != null && !destroyed) {
                    listener.onExtractionComplete(fields, faceImage, error);
                }
            }
        });
    }

    /** Stops the extractor; a reading under way reports nothing. */
    public void destroy() {
        // A second call does nothing, so the MRZ extractor is destroyed only once.
        if (!destroyed) {
            destroyed = true;
            // shutdown still lets queued readings run; the destroyed check in each reading
            // suppresses their results.
            executor.shutdown();
            mrzExtractor.destroy();
        }
    }

    private Bitmap cutFace(Bitmap bitmap) {
        IFaceDetector.Face face = faceDetector.detectFace(bitmap);
        if (face == null) {
            return null;
        }
        Rect bounds = face.bounds;
        // Each padding is a percentage of the face's width or height. Example: bounds
        // (50,40)-(150,240) with a left padding of 10 give left = 50 - round(100*10/100) = 40.
        Rect padded = new Rect(
                bounds.left - Math.round(bounds.width() * settings.getFaceLeftPadding() / 100f),
                bounds.top - Math.round(bounds.height() * settings.getFaceTopPadding() / 100f),
                bounds.right + Math.round(bounds.width() * settings.getFaceRightPadding() / 100f),
                bounds.bottom + Math.round(bounds.height() * settings.getFaceBottomPadding() / 100f));
        // Clips the padded box to the bitmap in place; it returns false when the two do not
        // overlap, and then no face is returned.
        if (!padded.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        // createBitmap can return the source bitmap itself when the box covers all of it, which is
        // why the caller compares face with bitmap.
        return Bitmap.createBitmap(bitmap, padded.left, padded.top, padded.width(), padded.height());
    }

    private static ExtractionInput input(final Bitmap bitmap) {
        // Wraps the same bitmap for the MRZ extractor, which can use the pixels directly or ask
        // for a VrsImage, built anew on each call.
        return new ExtractionInput() {
            @Override
            public VrsImage createVrsImage() {
                VrsImage vrsImage = new VrsImage();
                vrsImage.fromBitmap(bitmap, 200);
                return vrsImage;
            }

            @Override
            public Bitmap getSourceImage() {
                return bitmap;
            }
        };
    }
}
