/*
 * Draws a capture view that shows a guidance message into a bitmap, then checks where the
 * message's colour lands. The view is built through its factory from suppliers. The renderer and
 * the view are then tied to the same frame host, so the message is placed against the view's
 * overlay rectangle. After a fixed 400 by 800 layout, the overlay is set to a 200 by 400 box and
 * the message gets a red background. Sampled red pixels are then counted inside and outside that
 * box.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk.capture.AccessibilityViewAnnouncer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureViewTest {

    @Test
    public void guidanceMessageIsDrawnInsideTheOverlayFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureMessageRenderer renderer = new CaptureMessageRenderer(activity);
        // The renderer's helpers are set straight on its fields. frameHost below must be the same
        // view whose overlay rectangle is set, or the message would be placed against other
        // bounds.
        renderer.orientationHelper = new OrientationLayoutHelperImpl();
        CaptureView view = CaptureViewFactory.create(() -> activity, () -> renderer,
                () -> new AccessibilityViewAnnouncer(activity), () -> null, OrientationLayoutHelperImpl::new).newCaptureView();
        // The view acts as its own overlay frame host, so overlay geometry and drawing come from
        // one object.
        CaptureViewMembersInjector.setOverlayFrameHost(view, view);
        renderer.frameHost = view;
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
        view.setOverlayRect(new Rect(100, 200, 300, 600));

        CaptureMessage message = new CaptureMessage("Move closer");
        message.setBackgroundColor(Color.RED);
        view.showMessage(message);
        Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        Rect frame = new Rect(100, 200, 300, 600);
        int inside = 0;
        int outside = 0;
        // Sampling every fourth pixel checks 100 by 200 = 20,000 points, and the frame covers 50
        // by 100 = 5,000 of them. More than 100 red samples inside therefore means a real box was
        // drawn and not a stray line.
        for (int y = 0; y < 800; y += 4) {
            for (int x = 0; x < 400; x += 4) {
                if (bitmap.getPixel(x, y) == Color.RED) {
                    if (frame.contains(x, y)) {
                        inside++;
                    } else {
                        outside++;
                    }
                }
            }
        }
        assertTrue("the message box is drawn in the frame", inside > 100);
        // Only pixels exactly equal to Color.RED are counted, so blended edge pixels affect
        // neither count.
        assertEquals("nothing is drawn outside the frame", 0, outside);
    }
}
