/*
 * Checks that a fixed aspect ratio capture experience takes nothing until takePicture is called,
 * and that afterwards its three listener kinds fire once each in the order about-to-capture,
 * just-captured, captured. The image given to the just-captured listener must be the one carried
 * by the final event, whose source is the experience.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FixedAspectRatioCaptureExperienceTest {

    @Test
    public void criteriaMetOnCameraFramesLeadToOneCapture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCaptureView view = new ImageCaptureView(activity);
        activity.setContentView(view);
        FixedAspectRatioCaptureExperience experience = new FixedAspectRatioCaptureExperience(view);
        // order records the sequence in which the listeners ran, while justCaptured and captured
        // keep what each listener received.
        List<String> order = new ArrayList<>();
        List<Image> justCaptured = new ArrayList<>();
        List<ImageCapturedEvent> captured = new ArrayList<>();
        experience.addAboutToCaptureListener(() -> order.add("about to capture"));
        experience.addJustCapturedListener(image -> { order.add("just captured"); justCaptured.add(image); });
        experience.addOnImageCapturedListener(event -> { order.add("captured"); captured.add(event); });

        // Idling before any request shows that time passing alone starts no capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue("nothing is taken before takePicture", captured.isEmpty());

        experience.takePicture();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Within 200 ms of looper time after the request, the whole sequence is expected to have
        // run exactly once.
        assertEquals(List.of("about to capture", "just captured", "captured"), order);
        assertEquals(justCaptured.get(0), captured.get(0).getImage());
        assertEquals(experience, captured.get(0).getSource());
    }
}
