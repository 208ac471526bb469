package com.cyvaren.mobile.sdk._internal.camera;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * Makes camera sizes from points, x as width and y as height.
 */
public interface CameraSizeProvider {
    Camera.Size createSize(Point point);
}
