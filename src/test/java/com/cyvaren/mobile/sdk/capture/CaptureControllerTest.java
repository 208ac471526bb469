/*
 * Checks that a capture controller listening on an event bus writes focus and page detection
 * events into a shared state holder. It also checks that the holder replays them into an overlay
 * attached later. The controller is built through its provider from suppliers, started, and then
 * sent two events; only after that is a recording overlay shown. The recording overlay keeps the
 * values passed to its bounds and indicator callbacks and ignores the other calls.
 */
package com.cyvaren.mobile.sdk.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.OttoBus;
import com.cyvaren.mobile.sdk._internal.impl.event.PageDetectionBusEvent;
import com.cyvaren.mobile.sdk._internal.view.OverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureControllerTest {

    @Test
    public void focusAndPageDetectionFromTheBusReachTheDebugOverlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IBus bus = new OttoBus();
        CaptureStateHolder state = new CaptureStateHolder();
        // The state holder handed to the controller is the same instance the test later calls, so
        // what the controller stores is what showOverlay reads.
        CaptureController controller = CaptureControllerProvider.create(() -> activity, () -> bus, () -> null, () -> state, () -> null).provide();
        // start runs before any post, so the controller is running when the events arrive.
        controller.start();
        BoundingTetragon page = new BoundingTetragon(new Point(1, 1), new Point(30, 1), new Point(30, 20), new Point(1, 20));
        bus.post(new FocusChangedEvent(true));
        bus.post(new PageDetectionBusEvent(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), page));

        RecordingOverlay overlay = new RecordingOverlay(new View(activity));
        // The overlay is attached after both events were posted, so the asserted values can only
        // come from the stored state and not from live events.
        state.showOverlay(overlay, true);

        assertSame(page, overlay.bounds);
        // The width passed on is the bitmap's 40, not the page's right edge at 30.
        assertEquals(40, overlay.boundsWidth);
        assertTrue(overlay.focused);
    }

    /**
     * Test overlay that keeps the tetragon and width from setBoundsData and the focused flag from
     * showIndicators. Every other callback does nothing.
     */
    private static class RecordingOverlay implements OverlayView {
        final View view;
        BoundingTetragon bounds;
        int boundsWidth;
        boolean focused;

        RecordingOverlay(View view) {
            this.view = view;
        }

        @Override
        public void setVisible(boolean visible) {
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setBoundsData(BoundingTetragon bounds, int width, int height) {
            this.bounds = bounds;
            this.boundsWidth = width;
        }

        @Override
        public void showFocusAreas(List<Rect> focusAreas, int width, int height, boolean focused) {
        }

        @Override
        public void showRect(Rect rect) {
        }

        @Override
        public void showDebugData(String... lines) {
        }

        @Override
        public void showIndicators(boolean focused, String focusText, boolean stable, String stabilityText) {
            this.focused = focused;
        }
    }
}
