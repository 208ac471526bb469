/*
 * Starts two capture activities under Robolectric. The passport screen must come up with its
 * injected adapter and overlay. After the main looper advances 200 ms, it must have finished with
 * RESULT_OK and an image id that the shared image storage can resolve. The bill screen must throw
 * a licence error during setup.
 */
package com.cyvaren.mobile.sdk.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.bill.BillCaptureActivity;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivitiesTest {

    @Test
    public void passportCaptureStartsWithItsInjectedPartsAndReturnsTheStoredImage() {
        ActivityController<PassportCaptureActivity> controller = Robolectric.buildActivity(PassportCaptureActivity.class).setup();
        PassportCaptureActivity activity = controller.get();
        assertNotNull(activity.adapter);
        assertNotNull(activity.overlayView);

        // Advances the main looper by 200 ms of simulated time. The finishing and result
        // assertions below rely on work posted in that window having run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String imageId = shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.EXTRA_IMAGE_ID);
        // The result intent carries only an id. The image itself is read back from the injector's
        // storage, which is looked up from the same activity context.
        assertNotNull(Injector.getInjector(activity).getImageStorage().getImage(imageId));
    }

    @Test
    public void billCaptureIsRefusedWithoutImageLicence() {
        // setup is expected to throw. If it returns, fail reports that an unlicensed start went
        // through. The error info is compared so that other runtime errors do not pass as the
        // licence refusal.
        try {
            Robolectric.buildActivity(BillCaptureActivity.class).setup();
            fail("an unlicensed SDK started the bill capture");
        } catch (KmcRuntimeException e) {
            assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, e.getErrorInfo());
        }
    }
}
