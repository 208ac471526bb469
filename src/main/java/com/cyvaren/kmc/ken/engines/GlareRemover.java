/*
 * Measures and removes glare by passing bitmaps to a native XVrsGlareRemover, using a
 * DocumentDetector to find the document's corners. Each public operation first reloads the
 * embedded configuration and resets the native remover. It then wraps the bitmaps as XVrsImage
 * objects, calls the native routine with the name of the configuration section to use, and
 * disposes the wrapped inputs. getGlareFraction measures one image inside a rectangle, and
 * removeGlare combines two captures into one result.
 */
package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

import com.cyvaren.android.abc.xvrs.XVrsGlareRemover;
import com.cyvaren.android.abc.xvrs.XVrsImage;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.IGlareResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.mobile.sdk.resources.StringResources;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Detects the amount of glare on an image capture, and removes it.
 */
public class GlareRemover implements IGlareRemover {
    static {
        // The native libraries load once, when the class is first initialized, so they are present
        // before the field initializer below creates the XVrsGlareRemover.
        System.loadLibrary("c++_shared");
        System.loadLibrary("opencv_java3");
        System.loadLibrary("KfxEVRS");
        System.loadLibrary("sol_isg_mobile");
        System.loadLibrary("XVrs");
    }

    /**
     * The section names GlareEstimater and GlareRemoverHelper are the names passed to the native
     * calls below, so renaming a section means changing those calls too. The device model is
     * spliced into the string when the class initializes.
     */
    private static final String CONFIGURATION_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Configuration " +
            "name=\"Sample GlareEstimater Configuration\"><Section name=\"GlareEstimater\"><Parm name=\"NumberofTiles\" " +
            "type=\"int\" value=\"100\" /><Parm name=\"IntensityFraction\" type=\"double\" value=\"0.03\" /><Parm " +
            "name=\"IntensityThreshold\" type=\"int\" value=\"230\" /><Parm name=\"MinimumGlareAreaFraction\" " +
            "type=\"double\" value=\"0.01\" /><Parm name=\"MaxAllowedGlareAspectRatio\" type=\"float\" value=\"3.0\" /><Parm " +
            "name=\"MinAllowedGlareCircularity\" type=\"float\" value=\"2.0\" /><Parm name=\"DeviceName\" type=\"string\" " +
            "value=\"" + Build.MODEL + "\" /></Section><Section name=\"GlareRemoverHelper\"><Parm name=\"GlareAlgorithm\" " +
            "type=\"int\" value=\"1\" /><Parm name=\"Threshold\" type=\"float\" value=\"0.00\" /></Section></Configuration>";

    private final XVrsGlareRemover glareRemover = new XVrsGlareRemover();
    /**
     * Created in the constructor, so constructing a GlareRemover runs DocumentDetector's license
     * and context checks and can throw the same KmcRuntimeException.
     */
    private DocumentDetector documentDetector;

    /**
     * Provides a result of the de-glare processing operation.
     */
    public static class GlareFreeResult implements IGlareResult {
        private Image image;
        private ErrorInfo errorInfo;

        /**
         * Constructs an instance of GlareRemover.GlareFreeResult.
         *
         * @param image     A {@link Image} object containing the de-glared image.
         * @param errorInfo A {@link ErrorInfo} describing the outcome of the glare removal that generated this result.
         */
        public GlareFreeResult(Image image, ErrorInfo errorInfo) {
            this.image = image;
            this.errorInfo = errorInfo;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Image getGlareFreeImage() {
            return image;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ErrorInfo getErrorInfo() {
            return errorInfo;
        }
    }

    /**
     * Constructs an instance of GlareRemover.
     *
     * @param context The application context.
     */
    @Inject
    public GlareRemover(Context context) {
        documentDetector = new DocumentDetector(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getGlareFraction(Image image) {
        if (image == null) {
            throw new IllegalArgumentException("image is null");
        }

        // Runs before each measurement, so the remover always works from a freshly loaded and
        // reset configuration.
        loadConfiguration();

        Rect targetFrame = image.getTargetFrame();

        // Without a target frame, the rectangle comes from the detected corners: left and top from
        // top-left, right from the top-right x, and bottom from the bottom-right y. For example,
        // corners (10,20), (300,25) and bottom-right (305,400) give Rect(10, 20, 300, 400).
        if (targetFrame == null) {
            BoundingTetragon tetragon = detectBounds(image.getImageBitmap());

            targetFrame = new Rect(
                    tetragon.getTopLeft().x,
                    tetragon.getTopLeft().y,
                    tetragon.getTopRight().x,
                    tetragon.getBottomRight().y);
        }

        XVrsImage vrsSourceImage = new XVrsImage(image.getImageBitmap());
        float fraction = glareRemover.getGlareFraction("GlareEstimater", vrsSourceImage, targetFrame);
        vrsSourceImage.dispose();

        return fraction;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGlareResult removeGlare(ArrayList<Bitmap> bitmaps) {
        // Exactly two bitmaps are required: null, one, or three or more all throw, with a message
        // taken from string resources.
        if (bitmaps == null || bitmaps.size() != 2) {
            throw new IllegalArgumentException(StringResources.getString(AppContextProvider.getContext(), "KMC_UI_INVALID_IMAGES_COUNT_DESC"));
        }

        loadConfiguration();

        XVrsImage vrsSrcImage1 = new XVrsImage(bitmaps.get(0));
        BoundingTetragon bounds1 = detectBounds(bitmaps.get(0));

        XVrsImage vrsSrcImage2 = new XVrsImage(bitmaps.get(1));
        BoundingTetragon bounds2 = detectBounds(bitmaps.get(1));

        // Corners are listed top-left, top-right, bottom-right, bottom-left, and the same order is
        // used for both images.
        ArrayList<Point> destBounds1 = new ArrayList<>();
        destBounds1.add(bounds1.getTopLeft());
        destBounds1.add(bounds1.getTopRight());
        destBounds1.add(bounds1.getBottomRight());
        destBounds1.add(bounds1.getBottomLeft());

        ArrayList<Point> destBounds2 = new ArrayList<>();
        destBounds2.add(bounds2.getTopLeft());
        destBounds2.add(bounds2.getTopRight());
        destBounds2.add(bounds2.getBottomRight());
        destBounds2.add(bounds2.getBottomLeft());

        XVrsImage vrsOutputImage = glareRemover.removeGlare("GlareRemoverHelper", vrsSrcImage1, destBounds1, vrsSrcImage2, destBounds2);

        vrsSrcImage1.dispose();
        vrsSrcImage2.dispose();

        ErrorInfo errorInfo = ErrorInfo.KMC_SUCCESS;
        Image image = null;

        // A null output makes the result carry no image and an invalid-images error, whose cause
        // is taken from the remover's getError. Otherwise the output is converted to a Bitmap and
        // reported as success.
        if (vrsOutputImage == null) {
            errorInfo = ErrorInfo.KMC_UI_INVALID_IMAGES;
            errorInfo.setErrCause(glareRemover.getError());
        } else {
            image = new Image(vrsOutputImage.toBitmap());
        }

        return new GlareFreeResult(image, errorInfo);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        glareRemover.dispose();
    }

    private void loadConfiguration() {
        glareRemover.loadConfigurationString(CONFIGURATION_XML);
        glareRemover.reset();
    }

    /**
     * When detection returns null or has no bounds, a default-constructed BoundingTetragon is
     * returned instead of null, so callers can always read its corners.
     */
    private BoundingTetragon detectBounds(Bitmap image) {
        DetectionResult detectionResult = documentDetector.detect(new DocumentDetectionSettings(), image);

        BoundingTetragon detectedBounds;

        if (detectionResult != null && detectionResult.getBounds() != null) {
            detectedBounds = detectionResult.getBounds();
        } else {
            detectedBounds = new BoundingTetragon();
        }

        return detectedBounds;
    }
}
