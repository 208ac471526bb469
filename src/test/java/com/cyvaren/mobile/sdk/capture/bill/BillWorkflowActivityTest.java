/*
 * Checks that the bill workflow activity starts the bill capture screen for a result. When capture
 * returns an image id, the workflow finishes with that id and its parameters. The capture result
 * is supplied through the shadow, so no capture screen actually runs.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BillWorkflowActivityTest {

    @Test
    public void workflowRunsTheBillCaptureAndHandsBackItsImageWithTheParameters() {
        BillWorkflowActivity activity = Robolectric.buildActivity(BillWorkflowActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BillCaptureActivity.class.getName(), capture.getComponent().getClassName());

        // The result must be delivered with the same intent that was started; Robolectric uses it
        // to match the result to the pending request.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_IMAGE_ID, "image-1"));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("image-1", result.getStringExtra(CaptureActivity.EXTRA_IMAGE_ID));
        IParameters parameters = (IParameters) result.getSerializableExtra(BillWorkflowActivity.EXTRA_PARAMETERS);
        // The test passes no parameters in, yet the returned ones carry RTTI, so that is the type
        // the workflow sets itself.
        assertEquals(ExtractionParameters.ExtractionType.RTTI, parameters.getExtractionParameters().getExtractionType());
    }
}
