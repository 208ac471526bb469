/*
 * Public calls run on the caller's thread: they check the licence, load the source bitmap and read
 * the processor's settings, then queue one task on a single worker thread. A processing task
 * crops, turns, stops if cancel() was called, converts the colour depth and builds a new Image. It
 * may also write that Image to a file, and it always ends by telling the image-out listeners. An
 * analysis task scales the image down to a luma grid and marks tiles as blurred or glaring. It
 * stores the feedback on the caller's Image. Every listener is called on the worker thread.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.ken.engines.data.QuickAnalysisFeedback;
import com.cyvaren.kmc.ken.engines.data.QuickAnalysisSettings;
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Processes images on a worker thread, one at a time: crops them (to the detected page or a given
 * tetragon), turns them and converts their colour depth as its basic settings profile says (or as
 * the operations of its image perfection profile, or a whole configuration, say), and hands the
 * processed image to its image-out listeners in the representation, format and file set for it.
 * A quick analysis tells whether an image is blurred, over- or under-saturated or has glare.
 * Processing and analysis need an image processing licence.
 */
public class ImageProcessor {

    /** Operations an image perfection profile's operations string may name. */
    private static final String OP_CROP = "_docrop";
    private static final String OP_GRAY = "_dogray";
    /**
     * When both gray and binarization are named, binarization wins; when neither is named, output
     * is colour whatever the basic profile says.
     */
    private static final String OP_BINARIZE = "_dobinarization";
    /**
     * Only the first rotation found, checked in the order 90, 180, 270, is applied, so naming two
     * rotations does not add them.
     */
    private static final String OP_ROTATE_90 = "_dorotate90";
    private static final String OP_ROTATE_180 = "_dorotate180";
    private static final String OP_ROTATE_270 = "_dorotate270";
    /**
     * Longest side, in pixels, of the copy that is analysed; the scale is capped at 1, so smaller
     * images keep their size.
     */
    private static final int ANALYSIS_SIZE = 512;
    /**
     * Compared with the mean luma (0 to 255) of the whole scaled image: above this it is
     * over-saturated, and below the next value it is under-saturated.
     */
    private static final int OVER_SATURATED_MEAN = 220;
    private static final int UNDER_SATURATED_MEAN = 35;

    /**
     * Called on the worker thread once for each processing task, from its finally block, whether
     * the task succeeded, failed or was cancelled.
     */
    public interface ImageOutListener {
        void imageOut(ImageOutEvent event);
    }

    /**
     * Called with 0, 50 and 100; a cancelled or failing task stops before reaching 100.
     */
    public interface ProcessProgressListener {
        void processProgress(ProcessProgressEvent event);
    }

    public interface AnalysisCompleteListener {
        void analysisComplete(AnalysisCompleteEvent event);
    }

    /**
     * Sent only with 0 before the analysis and 100 after it, nothing in between.
     */
    public interface AnalysisProgressListener {
        void analysisProgress(AnalysisProgressEvent event);
    }

    /** The processed image, or null with the reason when there is none. */
    public static class ImageOutEvent {
        private final Image image;
        /**
         * The processing task passes a non-null image only together with KMC_SUCCESS.
         */
        private final ErrorInfo status;

        public ImageOutEvent(Image image, ErrorInfo status) {
            this.image = image;
            this.status = status;
        }

        public Image getImage() {
            return image;
        }

        public ErrorInfo getStatus() {
            return status;
        }
    }

    /**
     * Here progressPct is only ever 0, 50 or 100, and status is always KMC_SUCCESS.
     */
    public static class ProcessProgressEvent {
        private final String imageID;
        private final int progressPct;
        private final ErrorInfo status;

        public ProcessProgressEvent(String imageID, int progressPct, ErrorInfo status) {
            this.imageID = imageID;
            this.progressPct = progressPct;
            this.status = status;
        }

        public String getImageID() {
            return imageID;
        }

        public int getProgressPct() {
            return progressPct;
        }

        public ErrorInfo getStatus() {
            return status;
        }
    }

    /** The analysed image, carrying its feedback, or null with the reason. */
    public static class AnalysisCompleteEvent {
        private final Image image;
        private final ErrorInfo status;

        public AnalysisCompleteEvent(Image image, ErrorInfo status) {
            this.image = image;
            this.status = status;
        }

        public Image getImage() {
            return image;
        }

        public ErrorInfo getStatus() {
            return status;
        }
    }

    public static class AnalysisProgressEvent extends ProcessProgressEvent {
        public AnalysisProgressEvent(String imageID, int progressPct, ErrorInfo status) {
            super(imageID, progressPct, status);
        }
    }

    /**
     * A single thread runs every processing and analysis task in submission order, so a second
     * image waits until the first is done.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write lists let listeners be added or removed from any thread while the worker
     * iterates over a snapshot.
     */
    private final List<ImageOutListener> imageOutListeners = new CopyOnWriteArrayList<>();
    private final List<ProcessProgressListener> processProgressListeners = new CopyOnWriteArrayList<>();
    private final List<AnalysisCompleteListener> analysisCompleteListeners = new CopyOnWriteArrayList<>();
    private final List<AnalysisProgressListener> analysisProgressListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the worker sees a cancel() made on another thread; cleared at each processing
     * submission and checked once per task.
     */
    private volatile boolean cancelled;
    /**
     * Any representation other than bitmap needs a non-empty file path when the image is
     * submitted.
     */
    private Image.ImageRep processedImageRepresentation = Image.ImageRep.IMAGE_REP_BITMAP;
    private Image.ImageMimeType processedImageMimeType = Image.ImageMimeType.MIMETYPE_JPEG;
    private int processedImageJpegQuality = 90;
    /**
     * Null by default, which is allowed only while the representation is bitmap.
     */
    private String processedImageFilePath;
    /**
     * Null means the basic settings profile drives processing.
     */
    private ImagePerfectionProfile imagePerfectionProfile;
    /**
     * If this is set to null, processImage(Image) falls back to a fresh default profile.
     */
    private BasicSettingsProfile basicSettingsProfile = new BasicSettingsProfile();

    /**
     * A listener added twice is called twice; remove takes out one occurrence.
     */
    public void addImageOutEventListener(ImageOutListener listener) {
        imageOutListeners.add(listener);
    }

    public void removeImageOutEventListener(ImageOutListener listener) {
        imageOutListeners.remove(listener);
    }

    public void addProcessProgressEventListener(ProcessProgressListener listener) {
        processProgressListeners.add(listener);
    }

    public void removeProcessProgressEventListener(ProcessProgressListener listener) {
        processProgressListeners.remove(listener);
    }

    public void addAnalysisCompleteEventListener(AnalysisCompleteListener listener) {
        analysisCompleteListeners.add(listener);
    }

    public void removeAnalysisCompleteEventListener(AnalysisCompleteListener listener) {
        analysisCompleteListeners.remove(listener);
    }

    public void addAnalysisProgressEventListener(AnalysisProgressListener listener) {
        analysisProgressListeners.add(listener);
    }

    public void removeAnalysisProgressEventListener(AnalysisProgressListener listener) {
        analysisProgressListeners.remove(listener);
    }

    public Image.ImageRep getProcessedImageRepresentation() {
        return processedImageRepresentation;
    }

    /**
     * Representation and file path are read when an image is submitted, so a change affects only
     * images submitted afterwards.
     */
    public void setProcessedImageRepresentation(Image.ImageRep representation) {
        processedImageRepresentation = representation;
    }

    public Image.ImageMimeType getProcessedImageMimeType() {
        return processedImageMimeType;
    }

    public void setProcessedImageMimeType(Image.ImageMimeType mimeType) {
        processedImageMimeType = mimeType;
    }

    public int getProcessedImageJpegQuality() {
        return processedImageJpegQuality;
    }

    public void setProcessedImageJpegQuality(int jpegQuality) {
        processedImageJpegQuality = jpegQuality;
    }

    public String getProcessedImageFilePath() {
        return processedImageFilePath;
    }

    public void setProcessedImageFilePath(String filePath) {
        processedImageFilePath = filePath;
    }

    public ImagePerfectionProfile getImagePerfectionProfile() {
        return imagePerfectionProfile;
    }

    /** A profile set here is used instead of the basic settings profile. */
    public void setImagePerfectionProfile(ImagePerfectionProfile profile) {
        imagePerfectionProfile = profile;
    }

    public BasicSettingsProfile getBasicSettingsProfile() {
        return basicSettingsProfile;
    }

    public void setBasicSettingsProfile(BasicSettingsProfile profile) {
        basicSettingsProfile = profile;
    }

    /** Processes the image with the processor's profiles. */
    public void processImage(Image image) throws KmcException {
        // Both profiles are read once here, so setter calls made later do not change a task
        // already queued.
        final ImagePerfectionProfile perfection = imagePerfectionProfile;
        final BasicSettingsProfile basic = basicSettingsProfile;
        submitProcessing(image, perfection, basic != null ? basic : new BasicSettingsProfile(),
                processedImageMimeType, processedImageJpegQuality);
    }

    /** Processes the image as the configuration says, leaving the processor's profiles aside. */
    public void processImage(Image image, ImageProcessorConfiguration configuration) throws KmcException {
        // The perfection profile is passed as null so the configuration's basic settings drive
        // cropping and rotation; representation and file path still come from the processor.
        submitProcessing(image, null, configuration.getBasicSettings(), configuration.getOutputMimeType(), configuration.getJpegQuality());
    }

    private void submitProcessing(final Image image, final ImagePerfectionProfile perfection, final BasicSettingsProfile basic,
                                  final Image.ImageMimeType mimeType, final int jpegQuality) throws KmcException {
        // Licence, source and path failures happen on the caller thread and reach the caller as
        // exceptions, with no image-out event.
        checkLicense();
        // Any file decoding happens here, synchronously, before the task is queued.
        final Bitmap source = sourceBitmap(image);
        final Image.ImageRep representation = processedImageRepresentation;
        final String filePath = processedImageFilePath;
        // For example, IMAGE_REP_FILE with a null or empty path is refused with an
        // illegal-argument error.
        if (representation != Image.ImageRep.IMAGE_REP_BITMAP && (filePath == null || filePath.isEmpty())) {
            throw new KmcException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
        }
        // Cleared at each submission, so a cancel() made earlier does not carry over to this
        // image.
        cancelled = false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Image out = null;
                ErrorInfo status = ErrorInfo.KMC_SUCCESS;
                try {
                    processProgress(image.getImageID(), 0);
                    // The basic profile's colour depth, replaced below when a perfection profile
                    // is used.
                    Image.OutputColor color = basic.getOutputBitDepth();
                    Bitmap result;
                    if (perfection != null) {
                        // Lower-cased with the US locale so matching ignores case on any device
                        // locale; null operations leave colour output, uncropped and not turned.
                        String operations = perfection.getIpOperations() == null ? "" : perfection.getIpOperations().toLowerCase(Locale.US);
                        // Matching is by substring, so "_DoGray_DoRotate90" gives a grayscale
                        // image turned 90 degrees.
                        color = operations.contains(OP_BINARIZE) ? Image.OutputColor.BITDEPTH_BITONAL
                                : operations.contains(OP_GRAY) ? Image.OutputColor.BITDEPTH_GRAYSCALE : Image.OutputColor.BITDEPTH_COLOR;
                        // On this path the basic profile's crop type and tetragon are ignored.
                        result = operations.contains(OP_CROP) ? cropToPage(source) : source;
                        result = rotate(result, operations.contains(OP_ROTATE_90) ? 90 : operations.contains(OP_ROTATE_180) ? 180
                                : operations.contains(OP_ROTATE_270) ? 270 : 0);
                    } else {
                        result = crop(source, basic);
                        result = rotate(result, rotationDegrees(basic.getRotateType()));
                    }
                    processProgress(image.getImageID(), 50);
                    // The only cancellation point: the crop and rotation are discarded, and
                    // finally still tells listeners, with a null image and the cancel status.
                    if (cancelled) {
                        status = ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS;
                        return;
                    }
                    // Every branch of convertColor returns a new bitmap, so the output never
                    // shares the source bitmap.
                    result = convertColor(result, color);
                    out = new Image(result, image.getImageID());
                    // Output colour and DPI are set through an Image.FriendI created with this
                    // package's name.
                    Image.FriendI friend = out.new FriendI(ImageProcessor.class.getPackage().getName());
                    friend.setImageOutputColor(color);
                    // A positive DPI in the profile wins; with 0 in the profile, a 300 DPI source
                    // keeps 300.
                    friend.setImageDPI(basic.getOutputDPI() > 0 ? basic.getOutputDPI() : image.getImageDPI());
                    // Records the perfection profile when one was used, otherwise the basic
                    // profile, never both.
                    out.setProcessingProfilesUsed(perfection, perfection == null ? basic : null);
                    out.setImageMimeType(mimeType);
                    out.setImageJpegQuality(jpegQuality);
                    // A write status other than success makes the event carry no image; with
                    // IMAGE_REP_FILE the bitmap is then cleared, so only the file remains.
                    if (representation != Image.ImageRep.IMAGE_REP_BITMAP) {
                        out.setImageFilePath(filePath);
                        status = out.imageWriteToFile();
                        if (representation == Image.ImageRep.IMAGE_REP_FILE) {
                            out.imageClearBitmap();
                        }
                    }
                    processProgress(image.getImageID(), 100);
                } catch (KmcException e) {
                    // Checked failures become the status; the event then carries no image.
                    status = e.getErrorInfo();
                } finally {
                    // Runs after success, failure and the cancel return alike.
                    ImageOutEvent event = status == ErrorInfo.KMC_SUCCESS ? new ImageOutEvent(out, status) : new ImageOutEvent(null, status);
                    for (ImageOutListener listener : imageOutListeners) {
                        listener.imageOut(event);
                    }
                }
            }
        });
    }

    /** Analyses the image with the default settings. */
    public void doQuickAnalysis(Image image, boolean generateOutputImage) throws KmcException {
        doQuickAnalysis(image, generateOutputImage, null);
    }

    /** Analyses the image; the analysis complete listeners get it with its feedback. */
    public void doQuickAnalysis(final Image image, final boolean generateOutputImage, QuickAnalysisSettings settings) throws KmcException {
        checkLicense();
        final Bitmap source = sourceBitmap(image);
        // Null settings means a fresh default QuickAnalysisSettings.
        final QuickAnalysisSettings used = settings != null ? settings : new QuickAnalysisSettings();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (AnalysisProgressListener listener : analysisProgressListeners) {
                    listener.analysisProgress(new AnalysisProgressEvent(image.getImageID(), 0, ErrorInfo.KMC_SUCCESS));
                }
                // The feedback is stored on the caller's own Image, which is also the one the
                // complete event carries.
                image.setImageQuickAnalysisFeedBack(analyse(source, used, generateOutputImage, image.getImageID()));
                for (AnalysisProgressListener listener : analysisProgressListeners) {
                    listener.analysisProgress(new AnalysisProgressEvent(image.getImageID(), 100, ErrorInfo.KMC_SUCCESS));
                }
                // The status sent is always KMC_SUCCESS; analysis never looks at cancel().
                for (AnalysisCompleteListener listener : analysisCompleteListeners) {
                    listener.analysisComplete(new AnalysisCompleteEvent(image, ErrorInfo.KMC_SUCCESS));
                }
            }
        });
    }

    /** Stops the processing under way; its image-out listeners are told it was cancelled. */
    public void cancel() {
        // Takes effect only if the worker has not yet passed the current task's check after the 50
        // percent progress event; after that the image is output normally.
        cancelled = true;
    }

    /**
     * Throws the unchecked KmcRuntimeException, so callers get it even though the public methods
     * declare only KmcException.
     */
    private static void checkLicense() {
        if (!Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_PROCESSING)) {
            throw new KmcRuntimeException(ErrorInfo.KMC_EV_LICENSING);
        }
    }

    /**
     * Prefers the in-memory bitmap and falls back to decoding the file path; with neither, or when
     * decoding returns null, it throws an illegal-argument error.
     */
    private static Bitmap sourceBitmap(Image image) throws KmcException {
        Bitmap bitmap = image.getImageBitmap();
        if (bitmap == null && image.getImageFilePath() != null && !image.getImageFilePath().isEmpty()) {
            bitmap = BitmapFactory.decodeFile(image.getImageFilePath());
        }
        if (bitmap == null) {
            throw new KmcException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
        }
        return bitmap;
    }

    private void processProgress(String imageID, int percent) {
        for (ProcessProgressListener listener : processProgressListeners) {
            listener.processProgress(new ProcessProgressEvent(imageID, percent, ErrorInfo.KMC_SUCCESS));
        }
    }

    /**
     * Crop types other than auto and tetragon keep the whole image, and so does a tetragon crop
     * with no tetragon set.
     */
    private static Bitmap crop(Bitmap source, BasicSettingsProfile basic) {
        switch (basic.getCropType()) {
            case CROP_AUTO:
                return cropToPage(source);
            case CROP_TETRAGON:
                return basic.getCroppingTetragon() == null ? source : cropTo(source, bounds(basic.getCroppingTetragon()));
            default:
                return source;
        }
    }

    /** Crops to the page the (stand-in) page detection engine finds; the whole image if none. */
    private static Bitmap cropToPage(Bitmap source) {
        // A new detector with default detection settings is made for every crop, on the worker
        // thread.
        DocumentDetectionResult page = new StandInDocumentDetector().detect(new DocumentDetectionSettings(), source);
        return page == null ? source : cropTo(source, bounds(page.getBounds()));
    }

    /**
     * Smallest axis-aligned rectangle holding the four corners; it starts as the point at top-left
     * and grows by union. For example, (10,20), (110,15), (120,200), (5,190) give left 5, top 15,
     * right 120, bottom 200.
     */
    private static Rect bounds(BoundingTetragon tetragon) {
        Point[] corners = {tetragon.getTopLeft(), tetragon.getTopRight(), tetragon.getBottomRight(), tetragon.getBottomLeft()};
        Rect rect = new Rect(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (Point corner : corners) {
            rect.union(corner.x, corner.y);
        }
        return rect;
    }

    /**
     * Clips the rectangle to the bitmap in place; no overlap or an empty result keeps the source.
     * For example, (-10,-10,50,50) on a 100x100 bitmap crops to (0,0,50,50).
     */
    private static Bitmap cropTo(Bitmap source, Rect rect) {
        if (!rect.intersect(0, 0, source.getWidth(), source.getHeight()) || rect.isEmpty()) {
            return source;
        }
        return Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * Any other rotate type gives 0, meaning no turn.
     */
    private static int rotationDegrees(BasicSettingsProfile.RotateType rotateType) {
        switch (rotateType) {
            case ROTATE_90:
                return 90;
            case ROTATE_180:
                return 180;
            case ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Positive degrees turn clockwise on screen, and width and height swap for 90 and 270; 0
     * returns the same bitmap.
     */
    private static Bitmap rotate(Bitmap source, int degrees) {
        if (degrees == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Colour output is an ARGB_8888 copy. Grayscale puts luma in all three channels, and bitonal
     * thresholds luma at 128 (127 becomes black, 128 white). Color.rgb makes every pixel opaque.
     */
    private static Bitmap convertColor(Bitmap source, Image.OutputColor color) {
        if (color == Image.OutputColor.BITDEPTH_COLOR) {
            return source.copy(Bitmap.Config.ARGB_8888, false);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int gray = luma(pixels[i]);
            if (color == Image.OutputColor.BITDEPTH_BITONAL) {
                gray = gray >= 128 ? 255 : 0;
            }
            pixels[i] = Color.rgb(gray, gray, gray);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Integer Rec. 601 luma weights summing to 1000; pure red 255 gives 255*299/1000 = 76.
     */
    private static int luma(int pixel) {
        return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
    }

    private static QuickAnalysisFeedback analyse(Bitmap source, QuickAnalysisSettings settings, boolean generateOutputImage, String imageID) {
        // Scales the longer side to at most 512: 2048x1536 gives scale 0.25 and 512x384, while
        // 400x300 keeps scale 1.
        float scale = Math.min(1f, (float) ANALYSIS_SIZE / Math.max(source.getWidth(), source.getHeight()));
        // Math.max keeps at least one pixel on each side for very thin images.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        int width = small.getWidth();
        int height = small.getHeight();
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] gray = new int[pixels.length];
        long sum = 0;
        for (int i = 0; i < pixels.length; i++) {
            gray[i] = luma(pixels[i]);
            sum += gray[i];
        }
        long mean = sum / gray.length;
        // Tiles per side, at least 1, so 4 gives a 4x4 grid of 16 tiles.
        int tiles = Math.max(1, settings.getGlareDetectionNumberOfTiles());
        boolean[][] blurredTiles = new boolean[tiles][tiles];
        boolean[][] glareTiles = new boolean[tiles][tiles];
        int blurredCount = 0;
        int glareCount = 0;
        long glarePixels = 0;
        for (int ty = 0; ty < tiles; ty++) {
            for (int tx = 0; tx < tiles; tx++) {
                // Integer tile edges leave no gaps or overlaps: width 10 with 3 tiles gives
                // columns 0-3, 3-6 and 6-10.
                int x0 = tx * width / tiles, x1 = (tx + 1) * width / tiles;
                int y0 = ty * height / tiles, y1 = (ty + 1) * height / tiles;
                long sharpness = 0;
                int bright = 0;
                int count = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        int v = gray[y * width + x];
                        if (v >= settings.getGlareDetectionIntensityThreshold()) {
                            bright++;
                        }
                        // The sharpness adds the absolute 4-neighbour Laplacian. Border pixels of
                        // the image are counted but add no sharpness, which lowers the average of
                        // edge tiles.
                        if (x > 0 && y > 0 && x < width - 1 && y < height - 1) {
                            sharpness += Math.abs(gray[y * width + x - 1] + gray[y * width + x + 1] + gray[(y - 1) * width + x]
                                    + gray[(y + 1) * width + x] - 4 * v);
                        }
                        count++;
                    }
                }
                // A tile can be empty when there are more tiles than pixels (width 3 with 4 tiles
                // makes column 0-0); such a tile is neither blurred nor glaring.
                if (count == 0) {
                    continue;
                }
                // Mean absolute Laplacian, by integer division, below the blur threshold marks the
                // tile blurred.
                blurredTiles[ty][tx] = sharpness / count < settings.getBlurThreshold();
                glareTiles[ty][tx] = (double) bright / count > settings.getGlareDetectionIntensityFraction();
                blurredCount += blurredTiles[ty][tx] ? 1 : 0;
                if (glareTiles[ty][tx]) {
                    glareCount++;
                    // Only bright pixels inside glaring tiles count toward the glare area.
                    glarePixels += bright;
                }
            }
        }
        // With 16 tiles and a threshold of 50, 9 blurred tiles give 900 > 800 and mark the image
        // blurry, while 8 give 800 and do not.
        boolean blurry = settings.isBlurDetection() && blurredCount * 100 > settings.getBlurCountPercentThreshold() * tiles * tiles;
        boolean over = settings.isSaturationDetection() && mean > OVER_SATURATED_MEAN;
        boolean under = settings.isSaturationDetection() && mean < UNDER_SATURATED_MEAN;
        // Glare needs both enough glare area over the whole scaled image and a large enough share
        // of glaring tiles.
        boolean glare = settings.isGlareDetection()
                && (double) glarePixels / gray.length >= settings.getGlareDetectionMinimumGlareAreaFraction()
                && (double) glareCount / (tiles * tiles) >= settings.getGlareDetectedThreshold();
        Image marked = null;
        if (generateOutputImage) {
            // Marks are drawn on a mutable full-size copy, with tile edges scaled to its size;
            // yellow for glare takes precedence over red for blur.
            Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copy);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            // At least 2 pixels wide, e.g. 5 for a bitmap 1000 pixels wide.
            paint.setStrokeWidth(Math.max(2, copy.getWidth() / 200f));
            for (int ty = 0; ty < tiles; ty++) {
                for (int tx = 0; tx < tiles; tx++) {
                    if (blurredTiles[ty][tx] || glareTiles[ty][tx]) {
                        paint.setColor(glareTiles[ty][tx] ? Color.YELLOW : Color.RED);
                        canvas.drawRect(tx * copy.getWidth() / (float) tiles, ty * copy.getHeight() / (float) tiles,
                                (tx + 1) * copy.getWidth() / (float) tiles, (ty + 1) * copy.getHeight() / (float) tiles, paint);
                    }
                }
            }
            marked = new Image(copy, imageID);
        }
        return new QuickAnalysisFeedback(blurry, over, under, glare, marked);
    }
}
