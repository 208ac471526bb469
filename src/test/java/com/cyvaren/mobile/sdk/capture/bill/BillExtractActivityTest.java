/*
 * Runs the bill extraction activity end to end against a local mock HTTP server. Setup starts the
 * server, points the injector's bill module at two paths on it, and stores a small bitmap under a
 * fixed id. Each test queues one response, starts the activity with that id and an extraction
 * type, and waits for it to finish. The RTTI test checks a multipart post and the parsed field
 * values. The KTA test checks the job path and body, and that a 500 answer becomes an exception
 * response with no result.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillExtractActivityTest {

    /**
     * Each test instance gets its own server. Its URLs exist only after start, which is why the
     * module is built in setUp and not here.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Injector injector = Injector.getInjector(RuntimeEnvironment.getApplication());
        // Both base URLs point at the same server and differ by path. One queued response
        // therefore serves whichever extraction type a test picks, and the recorded path shows
        // which one was used.
        injector.setBillCaptureModule(new BillCaptureModule(server.url("/rtti").toString(), server.url("/kta").toString()));
        // This 8 by 8 bitmap is what the activity looks up through EXTRA_IMAGE_ID.
        injector.getImageStorage().storeImage("bill-1", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds parameters with only the extraction type set and launches the activity. It returns
     * the response serialized into the result intent. RESULT_OK is required even when the server
     * answered with an error, because the error travels inside the response.
     */
    private BillExtractorResponse extract(ExtractionParameters.ExtractionType type) throws Exception {
        BillParameters parameters = new BillParameters();
        parameters.extractionParameters = new ExtractionParameters();
        parameters.extractionParameters.setExtractionType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillExtractActivity.class)
                .putExtra(ExtractActivity.EXTRA_IMAGE_ID, "bill-1").putExtra(ExtractActivity.EXTRA_PARAMETERS, parameters);
        Activity activity = Robolectric.buildActivity(BillExtractActivity.class, intent).setup().get();
        // Idles the main looper every 20 ms until the activity is finishing or 10 seconds of wall
        // time pass. If time runs out, the result code assertion below reports it.
        for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (BillExtractorResponse) shadowOf(activity).getResultIntent().getSerializableExtra(ExtractActivity.EXTRA_RESULT);
    }

    @Test
    public void billImageIsPostedToTheRttiServerAndItsFieldsComeBack() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"fields\":[{\"name\":\"AmountDue\",\"text\":\"42.10\",\"confidence\":0.9},"
                + "{\"name\":\"AccountNumber\",\"text\":\"A-77\",\"confidence\":0.8}]}]"));

        BillExtractorResponse response = extract(ExtractionParameters.ExtractionType.RTTI);

        // takeRequest waits up to one second and returns null if nothing arrived, so the next line
        // fails in that case.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/rtti", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertEquals("42.10", response.getResult().getAmountDue().getObject());
        assertEquals("A-77", response.getResult().getAccountNumber().getObject());
        assertNull(response.getExceptionResponse());
    }

    @Test
    public void ktaServerErrorComesBackAsItsExceptionResponse() throws Exception {
        // A 500 status with a JSON error body. The assertions below show the body is parsed into
        // the exception response, including its nested inner exception.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"message\":\"Job failed\",\"exceptionType\":\"JobException\","
                + "\"innerException\":{\"message\":\"No such process\"}}"));

        BillExtractorResponse response = extract(ExtractionParameters.ExtractionType.KTA);

        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        // The request path is the configured KTA base plus a fixed job endpoint.
        assertEquals("/kta/Job/CreateJobSyncWithDocuments", request.getPath());
        // The request body is JSON that names the process the job runs.
        assertTrue(request.getBody().readUtf8().contains("\"processName\":\"CyvarenBillPaySync\""));
        assertNull(response.getResult());
        assertEquals("Job failed", response.getExceptionResponse().message());
        assertEquals("JobException", response.getExceptionResponse().exceptionType());
        assertEquals("No such process", response.getExceptionResponse().innerException().message());
    }
}
