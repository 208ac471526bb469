/*
 * Checks that a check capture experience withholds its picture while the camera scene overflows
 * the check's target frame, shows the zoom-out message meanwhile, and captures once the criteria
 * set a target frame ratio matching the scene. The pending takePicture request survives the change
 * of criteria, so no second call is made. The overlay message is read through the helper in
 * PassportCaptureExperienceTest.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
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
public class CheckCaptureExperienceTest {

    @Test
    public void checkOverflowingItsTargetFrameIsCapturedOnlyInAFrameItFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCaptureView view = new ImageCaptureView(activity);
        activity.setContentView(view);
        CheckCaptureExperience experience = new CheckCaptureExperience(view);
        List<ImageCapturedEvent> captured = new ArrayList<>();
        experience.addOnImageCapturedListener(captured::add);

        experience.takePicture();
        // Idling the main looper for 600 ms runs whatever frame handling the experience has posted
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("the 4:3 scene overflows the check's 2.18:1 frame", captured.isEmpty());
        assertEquals(experience.getZoomOutMessage(), PassportCaptureExperienceTest.overlayMessage(view));

        // A 4:3 target frame ratio makes the frame match the scene, so the request made earlier
        // can now complete.
        CheckCaptureExperienceCriteriaHolder holder = new CheckCaptureExperienceCriteriaHolder();
        CheckDetectionSettings settings = new CheckDetectionSettings();
        settings.setTargetFrameAspectRatio(4.0 / 3.0);
        holder.setCheckDetectionSettings(settings);
        experience.setCaptureCriteria(holder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(1, captured.size());
        // The event names the experience, not the view, as its source.
        assertEquals(experience, captured.get(0).getSource());
    }
}
