/*
 * Drives HttpConnection against a MockWebServer. One canned answer is queued, then a POST with a
 * header and a fixed-length body is sent and the status, headers and body are read back.
 * Afterwards the request the server recorded is checked.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;

/** A request with a header and a body goes out; the status, headers and body of the answer come back. */
public class HttpConnectionTest {

    @Test
    public void postsHeaderAndBodyAndReadsTheAnswer() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The answer must be queued before the request arrives, since the server hands out
            // queued responses in order.
            server.enqueue(new MockResponse().setResponseCode(201).addHeader("X-Reply", "yes").setBody("done"));
            // Port 0 lets the system pick a free port; server.url then builds the URL with that
            // port.
            server.start(java.net.InetAddress.getByName("localhost"), 0);

            HttpConnection connection = new HttpConnection(server.url("/upload").toString(), 5000);
            connection.setMethod("POST");
            connection.setRequestHeader("X-Token", "abc");
            byte[] body = "payload".getBytes(StandardCharsets.UTF_8);
            // The length, 7 bytes, is declared before getOutputStream is asked for. Closing that
            // stream in the try block ends the body.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            assertEquals(201, connection.getResponseCode());

            boolean replyHeader = false;
            for (Object h : (List<?>) connection.readHeaders()) {
                Header header = (Header) h;
                // Names are compared ignoring case, since header names may arrive in any case.
                replyHeader |= "X-Reply".equalsIgnoreCase(header.getName()) && "yes".equals(header.getValue());
            }
            assertTrue(replyHeader);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(answer);
            }
            assertEquals("done", answer.toString("UTF-8"));
            connection.disconnect();

            // takeRequest gives the request as the server received it, so method, path, header and
            // body are checked on the receiving side.
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/upload", request.getPath());
            assertEquals("abc", request.getHeader("X-Token"));
            assertEquals("payload", request.getBody().readUtf8());
        }
    }
}
