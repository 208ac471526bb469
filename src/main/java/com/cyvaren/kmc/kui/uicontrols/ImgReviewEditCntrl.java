/*
 * Draws a bitmap scaled to fit and centred in the view, optionally with a four-corner crop outline
 * whose corners are kept in the bitmap's own pixels, plus highlight rectangles drawn straight in
 * view pixels. fit yields one scale and offset that onDraw and onTouchEvent both use, so drawing
 * maps bitmap points to the screen and touches map back the same way. setImage must run before the
 * crop can show or be dragged, and it seeds a whole-bitmap tetragon when none is set. A drag picks
 * a corner on touch down, moves it on each move and ends on any other action.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingRect;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

/**
 * Shows an image fitted into the view for review (behind the image processing licence), with highlighted regions, and a crop tetragon
 * (in the image's pixels) whose corners the user can drag.
 */
public class ImgReviewEditCntrl extends View {

    /** How the crop tetragon's lines are drawn. */
    public enum Line_Style_Solid {
        LINE_STYLE_SOLID, LINE_STYLE_DOTTED
    }

    /**
     * Reach around a corner, in dp, within which a touch down grabs it.
     */
    private static final float TOUCH_SLOP_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Image image;
    private BoundingTetragon cropTetragon;
    private boolean showCrop;
    private Line_Style_Solid cropLineStyle = Line_Style_Solid.LINE_STYLE_SOLID;
    private int cropLineColor = Color.WHITE;
    private int cropCornerColor = Color.BLUE;
    private int highlightColor = Color.RED;
    private BoundingRect[] highlights;
    /**
     * The corner Point taken from the tetragon on touch down; null while no drag is going on.
     */
    private Point dragged;

    public ImgReviewEditCntrl(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Shows the image, reading it from its file when it has no bitmap; needs an image processing
     * licence.
     */
    public void setImage(Image image) throws KmcException {
        // The licence is checked first, so an unlicensed call changes nothing and throws the
        // unchecked KmcRuntimeException rather than the declared KmcException.
        if (!Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_PROCESSING)) {
            throw new KmcRuntimeException(ErrorInfo.KMC_EV_LICENSING);
        }
        // Only a missing bitmap triggers a file read; a failed read throws with its ErrorInfo and
        // leaves the previous image in place.
        if (image.getImageBitmap() == null) {
            ErrorInfo read = image.imageReadFromFile();
            if (read != ErrorInfo.KMC_SUCCESS) {
                throw new KmcException(read);
            }
        }
        this.image = image;
        // A default crop over the whole bitmap is made only when no tetragon exists yet, so one
        // set earlier survives a new image; a 1200 by 800 bitmap gives (0,0), (1200,0),
        // (1200,800), (0,800).
        if (cropTetragon == null && image != null && image.getImageBitmap() != null) {
            Bitmap bitmap = image.getImageBitmap();
            cropTetragon = new BoundingTetragon(new Point(0, 0), new Point(bitmap.getWidth(), 0),
                    new Point(bitmap.getWidth(), bitmap.getHeight()), new Point(0, bitmap.getHeight()));
        }
    }

    public Image getImage() {
        return image;
    }

    public void clearImage() {
        image = null;
    }

    public void setCropTetragon(BoundingTetragon cropTetragon) {
        this.cropTetragon = cropTetragon;
        invalidate();
    }

    public BoundingTetragon getCropTetragon() {
        return cropTetragon;
    }

    public void showCropRectangle(boolean show) {
        showCrop = show;
        invalidate();
    }

    public void setCropLineStyle(Line_Style_Solid style) {
        cropLineStyle = style;
        invalidate();
    }

    public void setCropLineColor(int color) {
        cropLineColor = color;
        invalidate();
    }

    public int getCropLineColor() {
        return cropLineColor;
    }

    public void setCropCornerColor(int color) {
        cropCornerColor = color;
        invalidate();
    }

    public int getCropCornerColor() {
        return cropCornerColor;
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
    }

    /** Highlights the regions, given in the view's pixels. */
    public void showHighlights(BoundingRect[] regions) {
        highlights = regions;
        invalidate();
    }

    public void clearHighlights() {
        highlights = null;
    }

    /** The image's placement in the view: {scale, left, top}. */
    private float[] fit(Bitmap bitmap) {
        // The smaller ratio makes the whole bitmap fit and the spare space is split evenly: a 1000
        // by 500 view and a 2000 by 2000 bitmap give scale 0.25, drawn 500 by 500 at left 250, top
        // 0.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        return new float[]{scale, (getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = image == null ? null : image.getImageBitmap();
        if (bitmap != null) {
            float[] fit = fit(bitmap);
            canvas.drawBitmap(bitmap, null, new RectF(fit[1], fit[2], fit[1] + bitmap.getWidth() * fit[0], fit[2] + bitmap.getHeight() * fit[0]), null);
            // Each corner maps to offset plus bitmap coordinate times scale, the inverse of the
            // conversion in onTouchEvent.
            if (showCrop && cropTetragon != null) {
                Point[] corners = corners();
                Path path = new Path();
                path.moveTo(fit[1] + corners[0].x * fit[0], fit[2] + corners[0].y * fit[0]);
                for (int i = 1; i < corners.length; i++) {
                    path.lineTo(fit[1] + corners[i].x * fit[0], fit[2] + corners[i].y * fit[0]);
                }
                path.close();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(cropLineColor);
                // Dotted means 4 dp dashes with 4 dp gaps; the effect is cleared next because the
                // same paint fills the corner handles and strokes the highlights.
                paint.setPathEffect(cropLineStyle == Line_Style_Solid.LINE_STYLE_DOTTED ? new DashPathEffect(new float[]{4 * density, 4 * density}, 0) : null);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(cropCornerColor);
                for (Point corner : corners) {
                    canvas.drawCircle(fit[1] + corner.x * fit[0], fit[2] + corner.y * fit[0], 8 * density, paint);
                }
            }
        }
        // Highlights are drawn even without an image and skip fit, so their coordinates are used
        // as view pixels.
        if (highlights != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(highlightColor);
            for (BoundingRect region : highlights) {
                canvas.drawRect(region.getLeft(), region.getTop(), region.getLeft() + region.getWidth(), region.getTop() + region.getHeight(), paint);
            }
        }
    }

    private Point[] corners() {
        return new Point[]{cropTetragon.getTopLeft(), cropTetragon.getTopRight(), cropTetragon.getBottomRight(), cropTetragon.getBottomLeft()};
    }

    /** Dragging near a crop corner moves it, within the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = image == null ? null : image.getImageBitmap();
        // Without a shown crop and a bitmap, touches go to the default View handling and nothing
        // can be dragged.
        if (!showCrop || cropTetragon == null || bitmap == null) {
            return super.onTouchEvent(event);
        }
        float[] fit = fit(bitmap);
        // With scale 0.25 and left 250, a touch at x 350 becomes bitmap x 400.
        float x = (event.getX() - fit[1]) / fit[0];
        float y = (event.getY() - fit[2]) / fit[0];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // The slop is turned into bitmap pixels so the reach on screen stays 24 dp: at
                // density 2 and scale 0.25 that is 48 view pixels, or 192 bitmap pixels.
                float slop = TOUCH_SLOP_DP * density / fit[0];
                for (Point corner : corners()) {
                    // Corners are checked top-left, top-right, bottom-right, bottom-left, and the
                    // last one within reach wins, not the nearest.
                    if (Math.hypot(corner.x - x, corner.y - y) <= slop) {
                        dragged = corner;
                    }
                }
                // Returning false when no corner was hit stops further events of this gesture
                // reaching the view.
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // Clamped to 0 through the bitmap's width and height, then rounded: x 1250.6
                    // on a 1200 wide bitmap becomes 1200. It is written with set on the Point the
                    // tetragon's getter returned.
                    dragged.set(Math.round(Math.max(0, Math.min(bitmap.getWidth(), x))), Math.round(Math.max(0, Math.min(bitmap.getHeight(), y))));
                    invalidate();
                }
                return dragged != null;
            default:
                // Up, cancel and every other action end the drag.
                dragged = null;
                return true;
        }
    }
}
