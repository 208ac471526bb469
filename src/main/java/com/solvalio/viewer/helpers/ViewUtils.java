package com.solvalio.viewer.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solvalio.android.common.Localizer;
import com.solvalio.android.pdf.PDFPermissions;
import com.solvalio.android.pdf.geom.PageTransform;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfProcess.PDFDocument;
import com.solvalio.android.pdfProcess.PDFPage;
import com.solvalio.viewer.QPDFViewerView;
import com.solvalio.viewer.controller.ViewerController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Static helpers shared by the viewer's views. They cover dp-to-pixel conversion, loading images
 * from class resources by size or screen density, toast and error display, mapping page rectangles
 * into view coordinates, B-spline smoothing of stroke paths, PDF permission checks, and JPEG
 * export with an alpha mask. Mutable static state is shared by every caller in the process: the
 * last error, the last toast time, the storage directory and a device flag set once at class load.
 * Toast helpers post their work to the activity's UI thread. smoothCurve samples splinePoint,
 * which blends four neighbouring points using splineWeight.
 */
public class ViewUtils {

    public static int marginSmall = 3;
    public static int thumbSize = 46;
    public static int buttonHeight = 45;
    private static long lastToastTime;
    public static int zoomBase = 20;
    public static int buttonWidth = 50;
    private static Throwable lastError;
    /**
     * Starts as the external storage directory at class load and can be replaced through
     * setStorageDir.
     */
    private static File storageDir = Environment.getExternalStorageDirectory();
    public static Integer one = new Integer(1);

    public static boolean isSamsungNote = false;

    public static boolean debugLogging = true;

    static {
        // Runs once when the class loads. The flag is set when Build.DEVICE matches either of two
        // fixed device codes, ignoring case.
        String device = Build.DEVICE;

        if ((!isBlank(device) && device.equalsIgnoreCase("GT-N7000"))
                || device.toLowerCase().equalsIgnoreCase("SGH-I717")) {
            isSamsungNote = true;
        } else {
            isSamsungNote = false;
        }
    }
    
    /**
     * Returns the uniform cubic B-spline weight for neighbour offset i in −2..1 and returns 0 for
     * any other offset. For any t the four weights sum to 1; at t = 0 they are 1/6, 4/6, 1/6 and
     * 0.
     */
    public static float splineWeight (int i, float t) {
        switch (i) {
            case -2:
                return (-t*t*t+3*t*t-3*t+1)/6;
            case -1:
                return (3*t*t*t-6*t*t+4)/6;
            case 0:
                return (-3*t*t*t+3*t*t+3*t+1)/6;
            case 1:
                return (t*t*t)/6;
        }
        return 0;
    }

    public static float toDp(int px, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, px, context.getResources().getDisplayMetrics());
    }
    
    /**
     * Inside the rectangle, the result is the distance to the nearest edge: for r = (0,0,10,10)
     * and p = (2,7), the edge distances 7, 8, 3 and 2 give 2. Outside, p is clamped onto the
     * rectangle and the Euclidean distance is returned: p = (13,14) clamps to (10,10), giving 5.
     * RectF.contains excludes the right and bottom edges, so points exactly on them take the
     * outside branch and yield 0.
     */
    public static float distanceToRect(RectF r, PointF p) {

        if (r.contains(p.x, p.y)) {
            float k = p.y - r.top;
            float l = r.right - p.x;
            float m = r.bottom - p.y;
            float n = p.x - r.left;
            return Math.min(k, Math.min(l, Math.min(m, n)));
        } else {
            float ux;
            float uy;
            if (p.x < r.left)
                ux = r.left;
            else if (p.x > r.right)
                ux = r.right;
            else ux = p.x;
            if (p.y < r.top)
                uy = r.top;
            else if (p.y > r.bottom)
                uy = r.bottom;
            else uy = p.y;
            float ix = p.x-ux;
            float iy = p.y-uy;
            return (float) Math.sqrt(ix*ix + iy*iy);
        }
        
    }

    public static float getScaleCorrection(QPDFViewerView pdfViewerView) {
        // The base factor is 30 dp in pixels divided by 20: at density 2 that is 60 / 20 = 3. It
        // is then divided by the view scale when that scale exceeds 1, so a scale of 1.5 gives 2.
        float zoom = ViewUtils.toPx(30, pdfViewerView.getActivity());
        float r = zoom / 20f;

        if (pdfViewerView.getCurrentScale() > 1) {
            r *= (1 / pdfViewerView.getCurrentScale());
        } else if (pdfViewerView.getCurrentScale() > 1) {
            r *= (pdfViewerView.getCurrentScale() / 1);
        }

        return r;
    }

    /**
     * Converts size from dp to px and takes two thirds of it, truncated, as the target. It then
     * returns the entry closest to that target. Ties keep the earlier entry because the comparison
     * is strict. Example: 30 dp at density 1.5 gives 45 px and a target of 30, so {20, 30, 40}
     * yields 30. An empty array throws.
     */
    public static int nearestSize(Context context, int size, int[] sortedSizes) {
        size = toPx(size, context);
        float refSize = (int) (size * 0.666666666666667f);
        int index = 0;
        float delta = refSize - sortedSizes[0];
        for (int i=1;i<sortedSizes.length;i++) {
            float thisDelta = refSize - sortedSizes[i];
            if (Math.abs(thisDelta) < Math.abs(delta)) {
                index = i;
                delta = thisDelta;
            }
        }
        return sortedSizes[index];
    }

    public static int findFreeId(View v, int i) {
        // Counts upward from i until no view under v has that id; if i is already free it is
        // returned unchanged.
        for (; v.findViewById(i) != null; i++);
        return i;
    }
    
    public static int getMinScreenSize(Window window) {
        return Math.min(window.getWindowManager().getDefaultDisplay().getWidth(), window.getWindowManager()
                .getDefaultDisplay().getHeight());
    }

    public static long getLastToastTime() {
        return lastToastTime;
    }

    /**
     * Looks for the resource "/images/<image><size>.png" first and falls back to the 60 variant.
     * It returns null only when neither exists.
     */
    public static Bitmap loadImageForSize(String image, int size, Context context, Class _class) {
        InputStream in = _class.getResourceAsStream("/images/" + image + size + ".png");
        if (in == null) {
            in = _class.getResourceAsStream("/images/" + image + "60.png");
        }
        if (in == null) {
            return null;
        } else {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Picks the resource suffix from densityDpi and sets inDensity to the density that variant was
     * drawn for, so the decoder scales it to the device. Example: 480 dpi loads the 80 variant
     * with inDensity 320 and scales it by 1.5, while 320 dpi loads the same file unscaled.
     * Densities not matched exactly, such as 160 or 213, use the 40 variant.
     */
    public static Bitmap loadImageForDensity(String image, Context context, Class _class) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        InputStream inputStream = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = density;
        try {
            if (density == DisplayMetrics.DENSITY_LOW) {
                inputStream = _class.getResourceAsStream("/images/" + image + "30.png");
                options.inDensity = DisplayMetrics.DENSITY_LOW;
            } else if (density == DisplayMetrics.DENSITY_HIGH) {
                inputStream = _class.getResourceAsStream("/images/" + image + "60.png");
                options.inDensity = DisplayMetrics.DENSITY_HIGH;
            } else if (density >= DisplayMetrics.DENSITY_XHIGH) {
                inputStream = _class.getResourceAsStream("/images/" + image + "80.png");
                options.inDensity = DisplayMetrics.DENSITY_XHIGH;
            } else {
                inputStream = _class.getResourceAsStream("/images/" + image + "40.png");
                options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            }
        } catch (Exception e) {
            inputStream = null;
        }

        // A missing resource, or any exception while opening it, falls back to the 40 variant at
        // default density.
        if (inputStream == null) {
            inputStream = _class.getResourceAsStream("/images/" + image + "40.png");
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        }

        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    public static Point getScreenSize(Context context) {
        Display d = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point x = new Point();
            return new Point(d.getWidth(), d.getHeight());
    }
    
    /**
     * Blends points i−2 to i+1, so i must be at least 2 and i+1 below points.size(). t in 0..1
     * moves along the segment that these four points control.
     */
    public static PointF splinePoint(int i, float t, Vector<PointF> points) {

        float x = 0;
        float y = 0;
        for (int offset = -2; offset <= 1; offset++) {
            x += splineWeight(offset, t) * points.get(i + offset).x;
            y += splineWeight(offset, t) * points.get(i + offset).y;
        }
        return new PointF(x, y);
    }

    public static PointF toPointInPage(PointF point, ViewerController viewerController) {
        // Divides by the zoom scale and is the inverse of toViewPoint; at zoom 2, the view point
        // (100, 50) maps to (50, 25).
        float zoomScale = viewerController.getZoomScale();
        return new PointF(point.x/zoomScale, point.y/zoomScale);
    }

    public static Rect toRect(RectF rectF) {
        // The casts truncate toward zero, so 1.9 becomes 1 and −1.9 becomes −1.
        return new Rect((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
    }
    
    public static String toStringOrNull(Object object) {
        if (object != null) {
            return object.toString();
        } else {
            return null;
        }
    }
    
    public static String getFileName(String path) {
        // Keeps the text after the last '/': "a/b.pdf" gives "b.pdf", a path ending in '/' gives
        // "", and a path with no '/' is returned whole.
        int index = path.lastIndexOf('/');
        if (index >= 0) {
            path = path.substring(index + 1);
        }
        return path;
    }
    
    /**
     * Keeps the first and last input points exactly and samples the spline 12 times per segment in
     * between. The input needs at least 4 points, because splinePoint(2, …) reads indices 0 to 3.
     * With 4 points the result has 1 + 1 + 12 + 1 = 15 points.
     */
    public static Vector<PointF> smoothCurve(Vector<PointF> path) {
        Vector<PointF> r = new Vector<PointF>();
        r.add(path.get(0));
        r.add(splinePoint(2, 0, path));
        
        for (int i = 2; i < path.size() - 1; i++) {
            for (int j = 1; j <= 12; j++) {
                r.add(splinePoint(i, ((float) j) / 12f, path));
            }
        }

        r.add(path.get(path.size() - 1));
        
        return r;
    }
    
    public static void setButtonAlpha(float alpha, ImageButton button) {
        // From API 11 the float view alpha is used. Older versions get an integer alpha of 0–255
        // (0.5 becomes 127) applied to both the image and the background. Exceptions there, such
        // as a missing background, are ignored.
        if (Build.VERSION.SDK_INT >= 11) {
            button.setAlpha(alpha);
        } else {
            int a = (int) (alpha * 255f);
            try {
                button.setAlpha(a);
                button.getBackground().setAlpha(a);
            } catch (Exception ex) {
            }
        }
    }
    

    public static void setLastToastTime(long lastToastTime) {
        ViewUtils.lastToastTime = lastToastTime;
    }

    public static void showNoAnnotationToast(final Activity activity) {
        showShortToast(activity, Localizer.getString("noannotationmodification"));
    }

    public static void showLongToast(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    public static void showToastWithGravity(final Activity activity, final String text, final int gravity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Runs entirely on the UI thread. It logs the stack trace, then shows a centred short toast
     * with the message, or with toString() when the message is blank.
     */
    public static void showError(final Activity activity, final Throwable throwable) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Log.e("error", Log.getStackTraceString(throwable));
                long currentTime = System.currentTimeMillis();

                // the same error is shown again only after a second has passed
                if (lastError == null || !lastError.toString().equals(throwable.toString())
                        || currentTime - 1000 > lastToastTime) {
                    Toast toast = Toast.makeText(activity,
                            ViewUtils.isBlank(throwable.getMessage()) ? throwable.toString() : throwable.getMessage(),
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                // Both values are updated even when the toast is suppressed. An identical error
                // that repeats less than a second apart therefore stays hidden for as long as the
                // repeats continue.
                lastError = throwable;
                lastToastTime = currentTime;
            }
        });
    }

    public static void scaleRect(RectF r, float scale) {
        r.set(r.left*scale, r.top*scale, r.right*scale, r.bottom*scale);
    }

    /**
     * Mutates r in place. The page offset is subtracted first, because preTranslate runs before
     * the rotation and crop-box transform. The result is then multiplied by the view's current
     * scale.
     */
    public static void pageToViewRect(RectF r, PDFPage p, QPDFViewerView viewerView) {
        PageTransform transform = PdfUtils.createTransform(p.getPageRotation(), p.getCropBox().width(), p.getCropBox().height());
        transform.matrix.preTranslate(-p.getDisplayX(), -p.getDisplayY());
        transform.matrix.mapRect(r);
        scaleRect(r, viewerView.getCurrentScale());
    }

    public static void pageToViewRectPadded(RectF r, PDFPage p, QPDFViewerView viewerView, int strokeWidth) {
        // Every step is pre-concatenated, so the steps apply to points in reverse order of the
        // code. First comes the rectangle's own reverse-rotation transform, then its move to
        // (left, top), the page offset, the page transform and finally the view scale.
        Matrix m = new Matrix();
        m.preScale(viewerView.getCurrentScale(), viewerView.getCurrentScale());
        m.preConcat(PdfUtils.createTransform(p.getPageRotation(), p.getCropBox().width(), p.getCropBox().height()).matrix);
        m.preTranslate(-p.getDisplayX(), -p.getDisplayY());

        m.preTranslate(r.left, r.top);
        m.preConcat(PdfUtils.createTransform(-p.getPageRotation(), r.width(), r.height()).matrix);
        // The rectangle is reset to origin-based size before mapping, because its position is
        // already encoded in the matrix.
        r.set(0, 0, r.width(), r.height());
        m.mapRect(r);

        float zoomCorrection = getScaleCorrection(viewerView);

        // Stretches the mapped size by the scale correction and pads every side by strokeWidth.
        // With correction 1 and stroke 2, (10,20,30,40) becomes (8,18,32,42).
        r.set(r.left - strokeWidth, r.top - strokeWidth, r.left + r.width() * zoomCorrection + strokeWidth, r.top + r.height() * zoomCorrection  + strokeWidth);
    }

    public static void setWidthToScreenFraction(View v, Window window, float fraction) {
        int width = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * fraction);
        // A layout pass is requested only when the width actually changes.
        if (v.getLayoutParams().width != width) {
            v.getLayoutParams().width = width;
            v.requestLayout();
        }
    }

    public static void setStorageDir(File dir) {
        storageDir = dir;
    }

    public static void logError(String tag, Throwable t) {
        if (debugLogging) {
            Log.e(tag, android.util.Log.getStackTraceString(t));
        }
    }

    public static void setLastError(Throwable lastError) {
        ViewUtils.lastError = lastError;
    }

    public static boolean isLargeScreen(Resources resources) {
        // isLayoutSizeAtLeast exists only from Honeycomb, so earlier versions report false instead
        // of calling it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        } else {
            Configuration config = resources.getConfiguration();

            try {
                return config.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE);
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * A null document, missing permissions or an entered owner password all allow changes. Only in
     * the remaining case is the document's annotation permission used.
     */
    public static boolean canModifyAnnotations(PDFDocument pdfDoc) {
        if (pdfDoc == null)
            return true;
        PDFPermissions perms = pdfDoc.getPermissions();
        if (perms != null && !perms.ownerPasswordEntered()) {
            return perms.isModifyAnnotsAllowed();
        }
        return true;
    }

    /**
     * Returns a two-element array. Slot 0 holds a JPEG copy at quality 80. Slot 1 holds a
     * grey-scale alpha mask at quality 100, filled only if some pixel is not fully opaque. Names
     * ending in "jpg" or "jpeg" (case-sensitive) return both slots null without decoding. A
     * missing input file throws IOException.
     */
    public static String[] writeJpegCopies(String inFile, File cacheDir) throws IOException {
        if (!(new File(inFile)).exists())
            throw new IOException("File does not exist");

        String[] r = new String[2];
        if (inFile.endsWith("jpg") || inFile.endsWith("jpeg"))
            return r;
        Bitmap inputBitmap = BitmapFactory.decodeFile(inFile);

        File outFile1 = java.io.File.createTempFile("image", ".jpg", cacheDir);
        FileOutputStream os1 = new FileOutputStream(outFile1);
        try {
            inputBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os1);
        } finally {
            os1.close();
        }

        r[0] = outFile1.getPath();

        boolean hasTransparency = false;
        int[] pixelsArgb = new int[inputBitmap.getWidth() * inputBitmap.getHeight()];
        inputBitmap.getPixels(pixelsArgb, 0, inputBitmap.getWidth(), 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight());
        for (int i = 0; i < pixelsArgb.length; i++) {
            if (pixelsArgb[i] >>> 24 != 255) {
                hasTransparency = true;
                break;
            }
        }

        if (hasTransparency) {
            // the alpha channel is written out as an opaque grey-scale mask image
            for (int i = 0; i < pixelsArgb.length; i++) {
                int alpha = pixelsArgb[i] >>> 24;

                // Each channel takes the alpha value and the pixel becomes opaque: an alpha of
                // 0x80 turns into 0xff808080.
                pixelsArgb[i] = alpha | (alpha << 16) | (alpha << 8) | (alpha << 0) | 0xff << 24;
            }

            Bitmap maskBitmap = Bitmap.createBitmap(pixelsArgb, inputBitmap.getWidth(), inputBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            File outFile2 = java.io.File.createTempFile("iamge", ".jpg", cacheDir);
            FileOutputStream os2 = new FileOutputStream(outFile2);
            try {
                maskBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os2);
            } finally {
                os2.close();
            }

            r[1] = outFile2.getPath();
        }

        return r;
    }

    public static int toPx(int dp, Context context) {
        // Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, which gives 8 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics()));
    }

    public static PointF toViewPoint(PointF point, ViewerController viewerController) {
        // Multiplies by the zoom scale, the inverse of toPointInPage.
        float zoomScale = viewerController.getZoomScale();
        return new PointF(point.x*zoomScale, point.y*zoomScale);
    }

    public static void showNoFieldToast(final Activity activity) {
        showShortToast(activity, Localizer.getString("nofieldmodification"));
    }

    public static void showShortToast(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public static void logDebugError(Throwable t) {
        if (debugLogging)
            Log.e("", android.util.Log.getStackTraceString(t));
    }

    public static boolean isSamsungDevice() {
        return isSamsungNote;
    }

    /**
     * Uses the same rule as canModifyAnnotations, but checks the form-filling permission.
     */
    public static boolean canFillFormFields(PDFDocument pdfDoc) {
        if (pdfDoc == null)
            return true;
        PDFPermissions perms = pdfDoc.getPermissions();
        if (perms != null && !perms.ownerPasswordEntered()) {
            return perms.isFillFormFieldsAllowed();
        }
        return true;
    }
    
    public static boolean isBlank(Object str) {
        // Null, or any object whose toString() is empty or all whitespace, counts as blank.
        if (str == null)
            return true;
        return str.toString().trim().length() == 0;
    }

    public static File getStorageDir() {
        return storageDir;
    }

    public static boolean isTablet(Activity activity) {
        // When the screen-size class is not extra-large, the longer display side in dp decides,
        // with 700 dp as the threshold. Example: 1280 px at density 2 is 640 dp, which is not a
        // tablet.
        boolean isTablet = isLargeScreen(activity.getResources());

        if (!isTablet) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            
            int maxSize = Math.max(metrics.heightPixels, metrics.widthPixels);
            int dp = (int)((float)maxSize / (float)activity.getResources().getDisplayMetrics().density);

            if (dp >= 700)
                isTablet = true;
            
        }

        return isTablet;
    }

    public static Throwable getLastError() {
        return lastError;
    }

}
