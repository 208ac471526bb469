/*
 * All network work runs on one worker thread, so a login and the extractions queued after it run
 * in call order, and an extraction can use the session that login stored. extraction is a
 * generation counter: each extractData takes a number, cancelExtraction raises it, and a request
 * whose number no longer matches reports cancellation instead of its answer. Starting a new
 * extraction therefore also cancels one still pending. Every listener call happens on the worker
 * thread, with either an answer or an ExtractionServerException.
 */
package com.cyvaren.mobile.sdk.extract.server;

import android.graphics.Bitmap;
import android.util.Base64;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Server extraction over the server's JSON web service. RTTI: POST {url}/login with the
 * credentials gives {sessionId}; POST {url}/extract with {sessionId, images (Base64 JPEG),
 * parameters} gives the result. KTA: the same at {url}/Session/Logon and
 * {url}/Job/CreateJobSyncWithDocuments, with the process name.
 */
class HttpServerExtractor implements IServerExtractor {

    /**
     * Used for both the connect and the read timeout when no TimeOutParameters is given.
     */
    private static final int DEFAULT_TIMEOUT_MILLIS = 60000;

    private final ServerBuilder.ServerType serverType;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile String sessionId;
    private volatile int extraction;

    HttpServerExtractor(ServerBuilder.ServerType serverType) {
        this.serverType = serverType;
    }

    @Override
    public void login(final LoginCredentials credentials, final ICompletionListener<String> listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject().put("username", credentials.username).put("password", credentials.password)
                            .putOpt("domain", credentials.domain);
                    String path = serverType == ServerBuilder.ServerType.KTA ? "Session/Logon" : "login";
                    String answer = post(credentials.serverUrl, path, body, credentials.timeOut);
                    // Stored before reporting, so extractions queued after this login find the
                    // session.
                    sessionId = new JSONObject(answer).getString("sessionId");
                    listener.onComplete(sessionId, null);
                } catch (ExtractionServerException e) {
                    listener.onComplete(null, e);
                } catch (Exception e) {
                    // Any other failure, such as bad JSON, an I/O error or a missing sessionId,
                    // gets code 0, the same code as an unreachable server.
                    listener.onComplete(null, new ExtractionServerException(0, e.toString()));
                }
            }
        });
    }

    @Override
    public void extractData(final ServerExtractionParameters parameters, final ICompletionListener<String> listener) {
        // Taken on the caller's thread before queueing, so a cancel made right after this call
        // already counts against it.
        final int started = ++extraction;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                Exception error = null;
                try {
                    JSONArray images = new JSONArray();
                    for (Image image : parameters.images) {
                        images.put(toBase64Jpeg(image));
                    }
                    // A session given in the parameters is used before the one from the last
                    // login; processName is sent only when it is not null.
                    JSONObject body = new JSONObject().put("sessionId", parameters.sessionId != null ? parameters.sessionId : sessionId)
                            .put("images", images).putOpt("processName", parameters.processName);
                    JSONObject extra = new JSONObject();
                    if (parameters.parameters != null) {
                        for (Map.Entry<String, String> entry : parameters.parameters.entrySet()) {
                            extra.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // parameters is always sent, as an empty object when none are given.
                    body.put("parameters", extra);
                    String path = serverType == ServerBuilder.ServerType.KTA ? "Job/CreateJobSyncWithDocuments" : "extract";
                    answer = post(parameters.serverUrl, path, body, parameters.timeOut);
                } catch (ExtractionServerException e) {
                    error = e;
                } catch (Exception e) {
                    error = new ExtractionServerException(0, e.toString());
                }
                // Checked after the request ends: cancelling does not stop the HTTP call, it only
                // replaces the answer with a code 0 error.
                if (started != extraction) {
                    listener.onComplete(null, new ExtractionServerException(0, "Extraction cancelled"));
                } else {
                    listener.onComplete(error == null ? answer : null, error);
                }
            }
        });
    }

    @Override
    public void cancelExtraction() {
        extraction++;
    }

    /**
     * Loads the image from its file when it holds no bitmap; the JPEG quality comes from the
     * image.
     */
    private static String toBase64Jpeg(Image image) throws ExtractionServerException {
        Bitmap bitmap = image.getImageBitmap();
        if (bitmap == null) {
            image.imageReadFromFile();
            bitmap = image.getImageBitmap();
        }
        if (bitmap == null) {
            throw new ExtractionServerException(0, "Image " + image.getImageID() + " has no pixels");
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, image.getImageJpegQuality(), jpeg);
        // NO_WRAP keeps the Base64 on one line, as one JSON string value.
        return Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
    }

    private static String post(String serverUrl, String path, JSONObject body, TimeOutParameters timeOut) throws IOException, ExtractionServerException {
        // For example, ".../api" and "login" give ".../api/login"; a URL that already ends in a
        // slash gets no second one.
        String base = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            int timeout = timeOut != null ? timeOut.toMillis() : DEFAULT_TIMEOUT_MILLIS;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // A 2xx status reads the body; any other status reads the error stream, which can be
            // null when the server sent no body.
            InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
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
                // For example, a 401 with an empty body becomes code 401 with the message "HTTP
                // 401"; when there is a body, the body becomes the message.
                throw new ExtractionServerException(status, text.isEmpty() ? "HTTP " + status : text);
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }
}
