/*
 * Checks that the passport extraction activity posts its stored image to the first module URL as a
 * multipart form whose ID type field says passport. It also checks that the named fields of the
 * answer are mapped onto the passport result. The module's second URL is null, and the parameters
 * carry only a default extraction settings object.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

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
public class PassportExtractActivityTest {

    @Test
    public void passportImageIsPostedAsAPassportToTheRttiServerAndItsNumberComesBack() throws Exception {
        MockWebServer server = new MockWebServer();
        // The answer is an array with one document. Its two named fields map to the passport
        // number and last name getters.
        server.enqueue(new MockResponse().setBody("[{\"fields\":[{\"name\":\"PassportNumber\",\"text\":\"X1234567\",\"confidence\":0.97},"
                + "{\"name\":\"LastName\",\"text\":\"ERIKSSON\",\"confidence\":0.9}]}]"));
        server.start();
        try {
            Injector injector = Injector.getInjector(RuntimeEnvironment.getApplication());
            injector.setPassportCaptureModule(new PassportCaptureModule(server.url("/passport").toString(), null));
            injector.getImageStorage().storeImage("passport-1", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
            PassportParameters parameters = new PassportParameters();
            // No extraction type is set, yet the request still reaches the first module URL, the
            // only one given.
            parameters.extractionParameters = new ExtractionParameters();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassportExtractActivity.class)
                    .putExtra(ExtractActivity.EXTRA_IMAGE_ID, "passport-1").putExtra(ExtractActivity.EXTRA_PARAMETERS, parameters);

            Activity activity = Robolectric.buildActivity(PassportExtractActivity.class, intent).setup().get();
            // Idles the main looper every 20 ms until the activity finishes or 10 seconds of wall
            // time pass.
            for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }

            String body = server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8();
            // The match includes the multipart framing: the header line's CRLF, a blank line, then
            // the value and CRLF. That checks the exact value of the xIdType part rather than any
            // place the word appears.
            assertTrue(body.contains("name=\"xIdType\"\r\n\r\npassport\r\n"));
            PassportExtractorResponse response = (PassportExtractorResponse) shadowOf(activity).getResultIntent().getSerializableExtra(ExtractActivity.EXTRA_RESULT);
            assertEquals("X1234567", response.getResult().getPassportNumber().getObject());
            assertEquals("ERIKSSON", response.getResult().getLastName().getObject());
        } finally {
            server.shutdown();
        }
    }
}
