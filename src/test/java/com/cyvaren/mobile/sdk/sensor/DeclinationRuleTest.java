/*
 * Checks that ImageCaptureView refuses a declination pitch above 180 degrees, keeps the value set
 * before, and reports levelness relative to that kept value.
 */
package com.cyvaren.mobile.sdk.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.LevelnessEvent;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeclinationRuleTest {

    @Test
    public void declinationOutsideHalfTurnIsRefusedAndTheLevelKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCaptureView view = new ImageCaptureView(activity);
        view.setDeviceDeclinationPitch(30);
        try {
            view.setDeviceDeclinationPitch(181);
            fail("a declination past 180 degrees was taken");
        } catch (RuntimeException e) {
            // The KmcRuntimeException may arrive wrapped, so the chain of causes is walked until
            // one is found or the chain ends.
            Throwable cause = e;
            while (!(cause instanceof KmcRuntimeException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            // If no KmcRuntimeException is in the chain, the cast throws and the test fails.
            assertEquals(ErrorInfo.KMC_UI_INVALID_DECLINATION_ARGUMENT, ((KmcRuntimeException) cause).getErrorInfo());
        }
        assertEquals(30, view.getDeviceDeclinationPitch());

        List<LevelnessEvent> level = new ArrayList<>();
        // The first event is read straight after registering, so adding a listener is expected to
        // deliver a current reading at once.
        view.addLevelnessListener(level::add);
        // With 30 kept as the declination, the reported pitch is -30.
        assertEquals("pitch is measured from the declination kept", -30, level.get(0).getPitch());
    }
}
