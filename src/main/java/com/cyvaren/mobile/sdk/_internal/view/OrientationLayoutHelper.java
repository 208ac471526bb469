package com.cyvaren.mobile.sdk._internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;

/**
 * Turns and places capture messages: by the way each message reads, against the way the screen is
 * turned, at its position (top, centre, bottom) in a frame.
 */
public interface OrientationLayoutHelper {

    /** Reads again how the screen is turned. */
    void updateOrientation(Context context);

    /** Reads again how the screen is turned, before a layout pass. */
    void updateLayout(Context context);

    /** Degrees (0, 90, 180, 270) a message of this orientation is turned on the screen. */
    int getRotationDegrees(CaptureMessage.Orientation orientation);

    /** Turns a width x height image in the matrix about its centre. */
    void applyOrientation(Matrix matrix, int width, int height, CaptureMessage.Orientation orientation);

    /** Moves a width x height image (turned by the matrix) to its position in the frame. */
    void applyPosition(Matrix matrix, Rect frame, CaptureMessage message, int width, int height, CaptureMessage.Position position);

    /** Turns a view that draws a message. */
    void applyOrientation(View view, CaptureMessage.Orientation orientation);

    /** Moves the canvas so the (turned) view draws at its position in the bounds. */
    void prepareCanvas(Canvas canvas, Rect bounds, CaptureMessage message, View view, CaptureMessage.Position position);
}
