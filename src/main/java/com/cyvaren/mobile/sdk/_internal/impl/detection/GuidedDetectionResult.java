/*
 * Extends the fixed-aspect-ratio result with edge guidance. The constructor passes bounds, points
 * and frame to the parent and wraps the visibleEdges flags in one EdgeGuidance, which the
 * overriding getEdgesGuidance returns on every call.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection;

import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.mobile.sdk._internal.impl.detection.data.EdgeGuidance;
import com.cyvaren.mobile.sdk._internal.impl.detection.data.FixedAspectRatioDetectionResult;

import java.util.List;

public class GuidedDetectionResult extends FixedAspectRatioDetectionResult {
    private final EdgeGuidance edgeGuidance;

    public GuidedDetectionResult(Rect bounds, List<Point> boundaryPoints, Frame sourceFrame, boolean[] visibleEdges) {
        super(bounds, boundaryPoints, sourceFrame);
        this.edgeGuidance = new EdgeGuidance(visibleEdges);
    }

    @Override
    public EdgeGuidance getEdgesGuidance() {
        return this.edgeGuidance;
    }
}
