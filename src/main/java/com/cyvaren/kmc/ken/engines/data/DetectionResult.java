package com.cyvaren.kmc.ken.engines.data;

/**
 * What a detector found in one frame: the document's corners and the guidance towards a capture.
 */
public interface DetectionResult {

    BoundingTetragon getBounds();

    HorizontalGuidance getHorizontalMovementGuidance();

    VerticalGuidance getVerticalMovementGuidance();

    ZoomGuidance getZoomGuidance();

    TurnGuidance getTurnGuidance();

    OrientationGuidance getOrientationGuidance();
}
