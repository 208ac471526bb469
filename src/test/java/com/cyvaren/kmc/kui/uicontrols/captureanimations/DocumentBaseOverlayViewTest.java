/*
 * Checks that a document overlay built from its factory with hand-made collaborators adopts the
 * capture messages frame as its child, and that a message passed to showMessage becomes displayed
 * in that frame and set as its content description. Both message views get their members by hand
 * through inject, since the test builds them outside any injector. The main looper is idled and
 * one draw pass is made before the frame's state is checked.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.impl.camera.focus.InstantFocusManager;
import com.cyvaren.mobile.sdk._internal.impl.event.OttoBus;
import com.cyvaren.mobile.sdk._internal.impl.view.CaptureMessagesFrameView;
import com.cyvaren.mobile.sdk._internal.impl.view.MessageView;
import com.cyvaren.mobile.sdk._internal.impl.view.MessageViewMembersInjector;
import com.cyvaren.mobile.sdk._internal.impl.view.OrientationLayoutHelperImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlayView;
import com.cyvaren.mobile.sdk._internal.impl.view.ProgressOverlayView;
import com.cyvaren.mobile.sdk._internal.view.FrameTicker;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;
import com.cyvaren.mobile.sdk.capture.AccessibilityViewAnnouncer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DocumentBaseOverlayViewTest {

    @Test
    public void guidanceShownThroughTheOverlayPopsUpInItsMessageFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureMessagesFrameView messages = new CaptureMessagesFrameView(activity);
        inject(messages, activity);
        MessageView circle = new MessageView(activity);
        inject(circle, activity);
        // Each factory argument is a provider; the second supplies a listener returning false for
        // any event, and the messages and circle providers hand back the views injected above.
        DocumentBaseOverlayView overlay = DocumentBaseOverlayView_Factory.create(() -> activity, () -> event -> false, () -> messages,
                () -> new InstantFocusManager(new OttoBus()), () -> circle,
                () -> new ProgressOverlayView(activity), () -> new OverlayView(activity)).get();
        activity.setContentView(overlay);
        // Once setContentView attaches the overlay, the messages frame is expected to be its child
        // and to show nothing yet.
        assertSame(overlay, messages.getParent());
        assertFalse(messages.isMessageDisplayed());

        overlay.showMessage(new CaptureMessage("Hold steady"));
        // Idling 100 ms lets posted message work run, and drawing onto an offscreen bitmap the
        // size of the overlay drives one frame before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        overlay.draw(new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888)));

        assertTrue(messages.isMessageDisplayed());
        // The shown text is expected to become the frame's content description, the value
        // accessibility services read.
        assertEquals("Hold steady", messages.getContentDescription());
    }

    /**
     * Gives a message view the members an injector would supply: a FrameTicker, a frame host, an
     * accessibility announcer bound to the activity and an orientation layout helper.
     */
    private static void inject(MessageView view, Activity activity) {
        // The frame host ignores overlay rectangles and reports no overlay bounds; getFrame reads
        // the view's size on each call, so it follows the view's current layout rather than its
        // size at injection.
        MessageViewMembersInjector.create(FrameTicker::new, () -> new OverlayFrameHost() {
            @Override
            public void setOverlayRect(Rect overlayRect) {
            }

            @Override
            public Rect getOverlayBounds() {
                return null;
            }

            @Override
            public Rect getFrame() {
                return new Rect(0, 0, view.getWidth(), view.getHeight());
            }
        }, () -> new AccessibilityViewAnnouncer(activity), OrientationLayoutHelperImpl::new).injectMembers(view);
    }
}
