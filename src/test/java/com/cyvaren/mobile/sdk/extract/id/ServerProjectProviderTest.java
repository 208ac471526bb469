/*
 * Checks a provider that asks a server for the highest project version, downloads the project as a
 * zip, and caches it on disk. It also checks that server errors are reported to the completion
 * listener. Calls complete asynchronously, so each one is wrapped by a helper that blocks on a
 * latch until the listener fires. The first test counts server requests to show that a second
 * fetch of the same version is answered locally. The second shows that the Message field of a 500
 * answer becomes the error's message.
 */
package com.cyvaren.mobile.sdk.extract.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerProjectProviderTest {

    private final MockWebServer server = new MockWebServer();
    private Context context;

    @Before
    public void start() throws Exception {
        server.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Runs the call with a listener that stores the result and error in a two-slot array and then
     * releases the latch. It fails if the listener is not called within 10 seconds. Reading the
     * array after await is ordered after the listener's writes by the latch.
     */
    private static <T> Object[] await(java.util.function.Consumer<ICompletionListener<T>> call) throws Exception {
        final Object[] out = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        call.accept((result, error) -> {
            out[0] = result;
            out[1] = error;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return out;
    }

    /**
     * Builds a zip holding one entry with the given name and UTF-8 content. The stream is closed
     * before its bytes are taken so the zip is complete.
     */
    private static Buffer zip(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes("UTF-8"));
            zip.closeEntry();
        }
        return new Buffer().write(bytes.toByteArray());
    }

    @Test
    public void fetchesTheVersionThenDownloadsAndCachesTheProject() throws Exception {
        ServerProjectProvider provider = new ServerProjectProvider(context, server.url("/api").toString());
        // Responses are queued in call order: the version lookup is answered first, then the
        // project download. The version body is a JSON string literal, and the assertion below
        // shows the quotes are removed.
        server.enqueue(new MockResponse().setBody("\"4.1.0\""));
        server.enqueue(new MockResponse().setBody(zip("Fields.xml", "<fields/>")));

        Object[] version = ServerProjectProviderTest.<String>await(l -> provider.getHighestVersion("3.6.0.0", l));
        assertNull(version[1]);
        assertEquals("4.1.0", version[0]);
        RecordedRequest request = server.takeRequest();
        // The query carries a fixed project name and the SDK version passed to the call.
        assertEquals("/api/GetHighestVersion?project=CombinedIDs&sdkVersion=3.6.0.0", request.getPath());

        Object[] project = ServerProjectProviderTest.<File>await(l -> provider.getProject("4.1.0", l));
        assertNull(project[1]);
        File folder = (File) project[0];
        // The result is a folder into which the zip entry was extracted.
        assertTrue(new File(folder, "Fields.xml").isFile());
        assertEquals("/api/getProject?project=CombinedIDs&version=4.1.0", server.takeRequest().getPath());

        // The second request is answered from the bundle cache: the server sees nothing.
        Object[] again = ServerProjectProviderTest.<File>await(l -> provider.getProject("4.1.0", l));
        assertEquals(folder, again[0]);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aServerErrorReachesTheListenerWithItsMessage() throws Exception {
        // The base URL here is the server root, so the request path starts directly under it.
        ServerProjectProvider provider = new ServerProjectProvider(context, server.url("/").toString());
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"Message\":\"no such project\"}"));

        Object[] result = ServerProjectProviderTest.<File>await(l -> provider.getVariant("US_DL", "9.9.9", l));
        assertNull(result[0]);
        assertNotNull(result[1]);
        // The message comes from the Message field of the JSON body, not from the HTTP status.
        assertEquals("no such project", ((Exception) result[1]).getMessage());
    }
}
