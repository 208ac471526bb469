/*
 * Base for detection results that carry a target rectangle, a tetragon built from the detected
 * corner points, and the source frame; subclasses supply the edge guidance. The rectangle and
 * frame are checked for null at construction, and the image is rendered from the frame only when
 * asked for.
 */
package com.cyvaren.mobile.sdk._internal.impl.detection.data;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.kut.utilities.RectUtil;
import com.cyvaren.mobile.sdk._internal.impl.detection.Frame;

import java.util.List;

public abstract class FixedAspectRatioDetectionResult
{

  private final Rect targetRect;
  private final BoundingTetragon bounds;
  private Frame frame;


  public FixedAspectRatioDetectionResult(Rect targetRect, List<Point> cornerPoints, Frame frame)
  {
    // A null rect or frame fails at once with an IllegalArgumentException that names the
    // parameter.
    requireNonNull(targetRect, "targetRect");
    requireNonNull(frame, "frame");
    this.targetRect = targetRect;
    this.bounds = RectUtil.buildBoundingTetragon(cornerPoints);
    this.frame = frame;
  }

  public abstract EdgeGuidance getEdgesGuidance();

  public final Rect getTargetRect()
  {
    return targetRect;
  }

  public BoundingTetragon getBounds()
  {
    return bounds;
  }

  public Bitmap getOriginalImage()
  {
    return frame.toBitmap();
  }

  private static void requireNonNull(Object obj, String paramName)
  {
    if (obj == null) {
      throw new IllegalArgumentException(paramName + " is null");
    }
  }
}
