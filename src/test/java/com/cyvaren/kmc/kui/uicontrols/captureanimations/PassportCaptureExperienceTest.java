/*
 * Checks that a passport capture experience holds back its picture while the view reports a pitch
 * of 30, shows the hold-parallel message meanwhile, and captures once the pitch returns to 0
 * without a second takePicture call. The overlayMessage helper here is shared with the check
 * capture test.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassportCaptureExperienceTest {

    @Test
    public void passportFoundInFramesIsCapturedOnlyOnceTheDeviceIsLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCaptureView view = new ImageCaptureView(activity);
        activity.setContentView(view);
        // The pitch is set before the experience is built, so its first readings are already
        // tilted.
        view.setDeviceDeclinationPitch(30);
        PassportCaptureExperience experience = new PassportCaptureExperience(view);
        List<ImageCapturedEvent> captured = new ArrayList<>();
        experience.addOnImageCapturedListener(captured::add);

        experience.takePicture();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue("a tilted device takes no picture", captured.isEmpty());
        assertEquals(experience.getHoldParallelMessage(), overlayMessage(view));

        view.setDeviceDeclinationPitch(0);
        // Only the pitch changes here; the earlier request is expected to still be waiting and to
        // complete within 1200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        assertEquals(1, captured.size());
        assertEquals(experience, captured.get(0).getSource());
    }

    /**
     * Returns the message of the first direct child that is a CaptureExperienceOverlay, or null if
     * there is none, reading the overlay's message field directly, which this package can reach.
     */
    static CaptureMessage overlayMessage(ImageCaptureView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof CaptureExperienceOverlay) {
                return ((CaptureExperienceOverlay) view.getChildAt(i)).message;
            }
        }
        return null;
    }
}
