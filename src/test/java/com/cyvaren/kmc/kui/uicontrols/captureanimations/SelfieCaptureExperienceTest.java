/*
 * Checks that creating a selfie capture experience on a host without Google Play services throws,
 * and that the error code is the repairable one.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfieCaptureExperienceTest {

    /** The host has no Google Play services, which the selfie's face detection stands on. */
    @Test
    public void selfieExperienceIsRefusedWithoutGooglePlayServices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCaptureView view = new ImageCaptureView(activity);
        activity.setContentView(view);
        try {
            // The constructor itself is expected to throw, so no picture is ever requested.
            new SelfieCaptureExperience(view);
            fail("a selfie experience was made without Google Play services");
        } catch (KmcRuntimeException e) {
            // Only KmcRuntimeException is caught, so any other exception fails the test, as does a
            // different error code.
            assertEquals(ErrorInfo.KMC_UT_GOOGLE_PLAY_SERVICES_REPAIRABLE, e.getErrorInfo());
        }
    }
}
