/*
 * Checks that the check extraction activity sends the front and back images of a check in one
 * request, and reads the amount from the answer. Each image is stored in the shared image storage
 * under its own id. The front id goes in the intent and the back id goes in the reverse-side
 * parameters. The single queued answer is an array with one document whose Amount field is read
 * back from the result.
 */
package com.cyvaren.mobile.sdk.capture.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckExtractActivityTest {

    @Test
    public void bothSidesOfTheCheckArePostedInOneRequestAndTheAmountComesBack() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[{\"fields\":[{\"name\":\"Amount\",\"text\":\"120.00\",\"confidence\":0.95}]}]"));
        server.start();
        try {
            Injector injector = Injector.getInjector(RuntimeEnvironment.getApplication());
            // The module's second URL is null; only the first is exercised here.
            injector.setCheckCaptureModule(new CheckCaptureModule(server.url("/check").toString(), null));
            injector.getImageStorage().storeImage("front-1", Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888));
            injector.getImageStorage().storeImage("back-1", Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888));
            CheckParameters parameters = new CheckParameters();
            parameters.extractionParameters = new ExtractionParameters();
            parameters.side = CheckSide.FRONT;
            parameters.reverseSideCheck = new CheckParameters.ReverseSideCheck();
            // The back side is referred to by stored id, so it has to be in the image storage
            // before the activity starts.
            parameters.reverseSideCheck.processedImageId = "back-1";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckExtractActivity.class)
                    .putExtra(ExtractActivity.EXTRA_IMAGE_ID, "front-1").putExtra(ExtractActivity.EXTRA_PARAMETERS, parameters);

            Activity activity = Robolectric.buildActivity(CheckExtractActivity.class, intent).setup().get();
            // Same wait as in the other extract tests: idle the main looper every 20 ms until the
            // activity finishes or 10 seconds pass.
            for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }

            String body = server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8();
            // Each file part has its own filename= header, so splitting on it gives one more piece
            // than there are parts: three pieces mean two images.
            assertEquals(2, body.split("filename=").length - 1);
            CheckExtractorResponse response = (CheckExtractorResponse) shadowOf(activity).getResultIntent().getSerializableExtra(ExtractActivity.EXTRA_RESULT);
            assertEquals("120.00", response.getResult().getAmount().getObject());
        } finally {
            server.shutdown();
        }
    }
}
