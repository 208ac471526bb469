/*
 * Posts images to an RTTI server as a multipart request on a background thread and reports the
 * outcome to the listener. Each extract call takes a new generation number, builds a request from
 * the converted images plus any parts the subclass adds in updateRttiRequest, and queues it on one
 * worker thread, so requests run one at a time in call order. A finished job reports only if no
 * later extract or cancel has bumped the counter in the meantime; otherwise its result is dropped.
 * Non-2xx statuses become error results carrying the status and the response body.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionErrorResult;
import com.cyvaren.mobile.sdk._internal.extraction.IDataUnitProcessedListener;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * RTTI extraction server: the images (as bytes from the converter) and the request's string parts
 * go as one multipart/form-data POST to the server address; a 2xx answer is the JSON result, any
 * other the JSON error (code 0 when the server could not be reached).
 */
public class RttiExtractor implements IExtractionServer {

    /**
     * Used for both the connect and the read timeout, so each phase can wait up to about a minute.
     */
    private static final int TIMEOUT_MILLIS = 60000;

    private final IImageToByteArray imageToByteArray;
    /**
     * One thread: a second extract waits in the queue until the first request finishes.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Generation counter; volatile so the worker thread sees increments made by extract and
     * cancel.
     */
    private volatile int extraction;
    protected ExtractionParameters parameters;

    @Inject
    public RttiExtractor(IImageToByteArray imageToByteArray) {
        this.imageToByteArray = imageToByteArray;
    }

    @Override
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Adds the parts a kind of document needs; none by default.
     */
    public void updateRttiRequest(RttiRequest request) {
    }

    @Override
    public void extract(final String serverUrl, final List<Image> images, final IDataUnitProcessedListener listener) {
        // Captures this call's generation; e.g. two extracts take 1 and 2, and when job 1 finishes
        // the counter reads 2, so only job 2 reports.
        final int started = ++extraction;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                ExtractionErrorResult error = null;
                try {
                    RttiRequest request = new RttiRequest();
                    for (Image image : images) {
                        // Every image goes under the same part name "file", in list order.
                        request.addFilePart("file", imageToByteArray.convert(image));
                    }
                    // Subclass parts are added after all image parts, so they follow them in the
                    // body.
                    updateRttiRequest(request);
                    answer = request.post(serverUrl);
                } catch (RttiErrorException e) {
                    // The server answered with a non-2xx status: its code and body become the
                    // error.
                    error = new ExtractionErrorResult(e.code, e.getMessage());
                } catch (Exception e) {
                    // Any other failure, such as an unreachable host or a converter exception,
                    // goes through the generic mapping.
                    error = RttiExceptionResponse.fromException(e);
                }
                // Superseded jobs finish without calling the listener at all.
                if (started == extraction) {
                    listener.onDataUnitProcessed(answer, error);
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Does not stop a request in flight; it only makes any running or queued job's result
        // stale so it is never delivered.
        extraction++;
    }

    /**
     * One multipart request to the RTTI server.
     */
    public static class RttiRequest {

        /**
         * A fresh random boundary per request, so it is very unlikely to occur inside the image
         * bytes.
         */
        private final String boundary = "----" + UUID.randomUUID();
        /**
         * names and values are parallel lists; index i of each describes part i.
         */
        private final List<String> names = new ArrayList<String>();
        private final List<Object> values = new ArrayList<Object>();

        public void addStringPart(String name, String value) {
            names.add(name);
            values.add(value);
        }

        public void addFilePart(String name, byte[] bytes) {
            names.add(name);
            values.add(bytes);
        }

        /**
         * Opens the connection, writes all parts, then reads the status and body; the connection
         * is released in every case.
         */
        String post(String serverUrl) throws IOException, RttiErrorException {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = connection.getOutputStream()) {
                    for (int i = 0; i < names.size(); i++) {
                        Object value = values.get(i);
                        StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                                .append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
                        // Byte parts get a file name and a JPEG content type; the name uses the
                        // part index, e.g. the first two images become image0.jpg and image1.jpg.
                        if (value instanceof byte[]) {
                            head.append("; filename=\"image").append(i).append(".jpg\"\r\nContent-Type: image/jpeg");
                        }
                        out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
                        out.write(value instanceof byte[] ? (byte[]) value : ((String) value).getBytes(StandardCharsets.UTF_8));
                        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                    }
                    // The closing delimiter adds "--" after the boundary to end the multipart
                    // body.
                    out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // status / 100 groups statuses by hundreds: 200 and 204 give 2 and read the normal
                // stream, 404 gives 4 and reads the error stream.
                InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                // The error stream can be null when the server sent no body, which leaves the text
                // empty.
                if (in != null) {
                    try (InputStream stream = in) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = stream.read(buffer)) > 0; ) {
                            answer.write(buffer, 0, n);
                        }
                    }
                }
                String text = answer.toString("UTF-8");
                if (status / 100 != 2) {
                    // Non-2xx: the body text travels as the exception message, with the status as
                    // its code.
                    throw new RttiErrorException(status, text);
                }
                return text;
            } finally {
                // Runs even when writing or reading throws.
                connection.disconnect();
            }
        }
    }

    private static class RttiErrorException extends Exception {
        final int code;

        RttiErrorException(int code, String jsonText) {
            super(jsonText);
            this.code = code;
        }
    }
}
