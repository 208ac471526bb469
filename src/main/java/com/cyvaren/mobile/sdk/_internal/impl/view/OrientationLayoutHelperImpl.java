/*
 * Keeps the display's current rotation in degrees and uses it to turn and place capture messages.
 * updateOrientation or updateLayout must run before the other methods for that rotation to be
 * current; until then it counts as 0. The Matrix methods build a message bitmap's transform, first
 * rotating it about its centre and then moving that centre to its anchor point, while
 * prepareCanvas shifts a canvas so an already laid-out view lands at the same anchor.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;

import javax.inject.Inject;

/**
 * Turns messages by their orientation less the screen's rotation, and stands them at the top, centre
 * or bottom of their frame, centred across it.
 */
public class OrientationLayoutHelperImpl implements OrientationLayoutHelper {

    /**
     * One of 0, 90, 180 or 270.
     */
    private int screenDegrees;

    @Inject
    public OrientationLayoutHelperImpl() {
    }

    @Override
    public void updateOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                screenDegrees = 90;
                break;
            case Surface.ROTATION_180:
                screenDegrees = 180;
                break;
            case Surface.ROTATION_270:
                screenDegrees = 270;
                break;
            // ROTATION_0 and any other value count as unturned.
            default:
                screenDegrees = 0;
        }
    }

    @Override
    public void updateLayout(Context context) {
        updateOrientation(context);
    }

    @Override
    public int getRotationDegrees(CaptureMessage.Orientation orientation) {
        // E.g. orientation 0 on a screen at 90 gives (0 - 90 + 360) % 360 = 270; orientation 90 at
        // 270 gives 180. The added 360 brings negative differences such as -90 back into range.
        return (orientation.degrees - screenDegrees + 360) % 360;
    }

    @Override
    public void applyOrientation(Matrix matrix, int width, int height, CaptureMessage.Orientation orientation) {
        // Rotates about the bitmap's centre so it stays in place while it turns.
        matrix.postRotate(getRotationDegrees(orientation), width / 2f, height / 2f);
    }

    @Override
    public void applyPosition(Matrix matrix, Rect frame, CaptureMessage message, int width, int height, CaptureMessage.Position position) {
        // At 90 or 270 degrees the message lies on its side, so its on-screen height is its
        // unturned width.
        boolean turned = getRotationDegrees(message.getOrientation()) % 180 != 0;
        float anchorY = anchorY(frame, turned ? width : height, position);
        // Moves the bitmap's centre (width/2, height/2) to the frame's horizontal centre and the
        // anchor line.
        matrix.postTranslate(frame.exactCenterX() - width / 2f, anchorY - height / 2f);
    }

    @Override
    public void applyOrientation(View view, CaptureMessage.Orientation orientation) {
        view.setRotation(getRotationDegrees(orientation));
    }

    @Override
    public void prepareCanvas(Canvas canvas, Rect bounds, CaptureMessage message, View view, CaptureMessage.Position position) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        boolean turned = getRotationDegrees(message.getOrientation()) % 180 != 0;
        float anchorY = anchorY(bounds, turned ? width : height, position);
        // Same anchoring as applyPosition, but measured from where the view is laid out: the shift
        // is the target centre minus the view's current centre.
        canvas.translate(bounds.exactCenterX() - (view.getLeft() + width / 2f), anchorY - (view.getTop() + height / 2f));
    }

    // The centre line of a message shownHeight high at its position in the frame.
    private static float anchorY(Rect frame, int shownHeight, CaptureMessage.Position position) {
        // E.g. a frame with top 100 and bottom 500 and a message 40 high gives 120 for TOP, 480
        // for BOTTOM and 300 otherwise.
        switch (position) {
            case TOP:
                return frame.top + shownHeight / 2f;
            case BOTTOM:
                return frame.bottom - shownHeight / 2f;
            default:
                return frame.exactCenterY();
        }
    }
}
