/*
 * Holds one detected corner list with the target rectangle and computes each guidance on request.
 * Movement and zoom come from the corners' bounding rectangle, skew from the guidance adapter, and
 * orientation from the orientation calculator. Only the bounding tetragon is built once, in the
 * constructor. The corners list is kept rather than copied, so a change to it shows in later
 * guidance but not in getBounds().
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.HorizontalGuidance;
import com.cyvaren.kmc.ken.engines.data.OrientationGuidance;
import com.cyvaren.kmc.ken.engines.data.TurnGuidance;
import com.cyvaren.kmc.ken.engines.data.VerticalGuidance;
import com.cyvaren.kmc.ken.engines.data.ZoomGuidance;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

import java.util.List;

/**
 * A document found by the GPU detector, with the guidance that brings it into the target frame:
 * its centre within the settings' tolerance of the target's centre, its area between the minimum
 * and maximum fill fractions of the target's, its skew within the maximum angle, and its long side
 * along the target's.
 */
public class GpuDetectionResult implements DocumentDetectionResult {

    private final Rect targetRect;
    private final List<Point> corners;
    private final Frame frame;
    private final GuidanceAdapter guidanceAdapter;
    private final DocumentDetectionSettings settings;
    private final IBoundingRectCalculator boundingRectCalculator;
    private final IOrientationGuidanceCalculator orientationCalculator;
    private final BoundingTetragon bounds;

    public GpuDetectionResult(Rect targetRect, List<Point> corners, Frame frame, GuidanceAdapter guidanceAdapter,
                              DocumentDetectionSettings settings, IBoundingRectCalculator boundingRectCalculator,
                              IOrientationGuidanceCalculator orientationCalculator) {
        this.targetRect = targetRect;
        this.corners = corners;
        this.frame = frame;
        this.guidanceAdapter = guidanceAdapter;
        this.settings = settings;
        this.boundingRectCalculator = boundingRectCalculator;
        this.orientationCalculator = orientationCalculator;
        this.bounds = RectUtil.buildBoundingTetragon(corners);
    }

    public Rect getTargetRect() {
        return targetRect;
    }

    public Frame getFrame() {
        return frame;
    }

    @Override
    public BoundingTetragon getBounds() {
        return bounds;
    }

    @Override
    public HorizontalGuidance getHorizontalMovementGuidance() {
        Rect found = boundingRectCalculator.calculate(corners);
        double dx = found.exactCenterX() - targetRect.exactCenterX();
        // The tolerance is a fraction of the target width: with a width of 1000 and a tolerance of
        // 0.1, a centre offset of 100 px or less is OK, while an offset of +120 (document right of
        // the target) gives MOVE_LEFT.
        if (Math.abs(dx) <= settings.getToleranceFraction() * targetRect.width()) {
            return HorizontalGuidance.HORIZONTAL_MOVE_OK;
        }
        return dx > 0 ? HorizontalGuidance.HORIZONTAL_MOVE_LEFT : HorizontalGuidance.HORIZONTAL_MOVE_RIGHT;
    }

    @Override
    public VerticalGuidance getVerticalMovementGuidance() {
        Rect found = boundingRectCalculator.calculate(corners);
        double dy = found.exactCenterY() - targetRect.exactCenterY();
        // This is the same test along y, using the target height; screen y grows downward, so a
        // positive dy, with the document below the target, gives MOVE_UP.
        if (Math.abs(dy) <= settings.getToleranceFraction() * targetRect.height()) {
            return VerticalGuidance.VERTICAL_MOVE_OK;
        }
        return dy > 0 ? VerticalGuidance.VERTICAL_MOVE_UP : VerticalGuidance.VERTICAL_MOVE_DOWN;
    }

    @Override
    public ZoomGuidance getZoomGuidance() {
        Rect found = boundingRectCalculator.calculate(corners);
        // Fill compares the bounding rectangle's area with the target's, not the tetragon's:
        // 400x300 over 1000x600 is 0.2, which gives ZOOM_IN when the minimum is 0.3. Doubles keep
        // large products from overflowing int.
        double fill = (double) found.width() * found.height() / ((double) targetRect.width() * targetRect.height());
        if (fill < settings.getMinFillFraction()) {
            return ZoomGuidance.ZOOM_IN;
        }
        // A fill equal to either limit counts as OK.
        return fill > settings.getMaxFillFraction() ? ZoomGuidance.ZOOM_OUT : ZoomGuidance.ZOOM_OK;
    }

    @Override
    public TurnGuidance getTurnGuidance() {
        // The corners are not passed here; the adapter alone decides the turn guidance from the
        // maximum skew angle.
        return guidanceAdapter.getTurnGuidance(settings.getMaxSkewAngle());
    }

    @Override
    public OrientationGuidance getOrientationGuidance() {
        return orientationCalculator.calculate(corners, targetRect);
    }
}
