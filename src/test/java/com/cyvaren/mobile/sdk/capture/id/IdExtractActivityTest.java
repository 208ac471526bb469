/*
 * Runs the ID extraction activity with an injected module and checks two outcomes. The extract
 * helper installs the module, stores a small bitmap, and launches the activity with a minimal
 * parameters object. It then waits for the activity to finish and returns the serialized response.
 * One test sends a KTA request to a mock server and reads the ID number from the answer. The other
 * points RTTI at a server that has already shut down and expects a connection error in place of a
 * result.
 */
package com.cyvaren.mobile.sdk.capture.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;
import com.cyvaren.mobile.sdk.capture.parameter.LookAndFeelParameters;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdExtractActivityTest {

    /**
     * Minimal parameters holding only extraction settings of the given type. Look-and-feel and
     * processing parameters are null, so the activity has to run without them.
     */
    static class Parameters implements IParameters {
        final ExtractionParameters extraction = new ExtractionParameters();

        Parameters(ExtractionParameters.ExtractionType type) {
            extraction.setExtractionType(type);
        }

        public ExtractionParameters getExtractionParameters() {
            return extraction;
        }

        public LookAndFeelParameters getLookAndFeelParameters() {
            return null;
        }

        public ProcessingParameters getProcessingParameters() {
            return null;
        }
    }

    /**
     * Replacing the module on the application's injector before launch decides which server URLs
     * the activity uses.
     */
    private IdExtractorResponse extract(IdCaptureModule module, ExtractionParameters.ExtractionType type) throws Exception {
        Injector injector = Injector.getInjector(RuntimeEnvironment.getApplication());
        injector.setIdCaptureModule(module);
        injector.getImageStorage().storeImage("id-1", Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdExtractActivity.class)
                .putExtra(ExtractActivity.EXTRA_IMAGE_ID, "id-1").putExtra(ExtractActivity.EXTRA_PARAMETERS, new Parameters(type));
        Activity activity = Robolectric.buildActivity(IdExtractActivity.class, intent).setup().get();
        // Idles the main looper every 20 ms until the activity finishes or 10 seconds of wall time
        // pass.
        for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The result code is not asserted here; only the response object is returned.
        return (IdExtractorResponse) shadowOf(activity).getResultIntent().getSerializableExtra(ExtractActivity.EXTRA_RESULT);
    }

    @Test
    public void idImageRunsThroughTheKtaJobAndItsNumberComesBack() throws Exception {
        MockWebServer server = new MockWebServer();
        // The KTA answer is a single object, not an array, and its field text is under value
        // rather than text.
        server.enqueue(new MockResponse().setBody("{\"fields\":[{\"name\":\"IDNumber\",\"value\":\"D-4411\",\"confidence\":0.9}]}"));
        server.start();
        try {
            // Only the KTA URL is given; the RTTI slot is null.
            IdExtractorResponse response = extract(new IdCaptureModule(null, server.url("/kta").toString()), ExtractionParameters.ExtractionType.KTA);

            assertEquals("/kta/Job/CreateJobSyncWithDocuments", server.takeRequest().getPath());
            assertEquals("D-4411", response.getResult().getIdNumber().getObject());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void unreachableRttiServerComesBackAsAnErrorResponse() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        String address = server.url("/rtti").toString();
        // Shutting the server down right after reading its URL leaves an address with nothing
        // listening, so the request fails to connect.
        server.shutdown();

        IdExtractorResponse response = extract(new IdCaptureModule(address, null), ExtractionParameters.ExtractionType.RTTI);

        assertNull(response.getResult());
        // The exception type holds the Java class name of the connection failure. This shows a
        // network error comes back as a response and does not crash the activity.
        assertEquals("java.net.ConnectException", response.getExceptionResponse().exceptionType());
    }
}
