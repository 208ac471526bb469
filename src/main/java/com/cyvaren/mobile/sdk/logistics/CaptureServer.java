/*
 * Talks to a capture server's JSON web service from one worker thread, so network calls run one at
 * a time in the order they were asked for, and each ends in exactly one call to its completion
 * listener on that thread. Each such call wraps its work in a Call given to submit, which turns
 * any failure into a KmcRuntimeException. The work itself goes through request, which adds the
 * session header once openSession has stored a session id. Job and logout calls need a prior
 * login, because requireSession throws when no session is held.
 */
package com.cyvaren.mobile.sdk.logistics;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.klo.logistics.data.Document;
import com.cyvaren.kmc.klo.logistics.data.DocumentType;
import com.cyvaren.kmc.klo.logistics.data.Field;
import com.cyvaren.kmc.klo.logistics.data.FieldType;
import com.cyvaren.kmc.klo.logistics.data.Page;
import com.cyvaren.kmc.klo.logistics.data.UserProfile;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A client of a capture server (KFS or KTA) over its JSON web service, one request at a time on a
 * worker thread, each answered to its completion listener (errors as KmcRuntimeException):
 * registering the device, logging in (by name or anonymously; the answer lists the document
 * types the user may capture) and out, reading a document type, and submitting documents in a
 * submission job, image by image, and then their fields.
 * <p>
 * Requests: POST devices; POST sessions (credentials) and DELETE sessions/{session};
 * GET documentTypes/{type}; POST jobs; PUT jobs/{job}/documents/{document}/images/{index}
 * (the image as JPEG; last=true on the document's last image); POST jobs/{job}/documents/{document}
 * (its fields); DELETE jobs/{job}. The session travels in the X-Session-Id header.
 */
public class CaptureServer {

    /**
     * Used until setServerTimeout changes it; request applies it as both the connect and the read
     * timeout, so one request can wait about twice this long.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 60;

    private final String serverUrl;
    private final DocumentType.SourceServer sourceServer;
    /**
     * A new id for each instance, so every CaptureServer registers and logs in as a different
     * device.
     */
    private final String deviceId = UUID.randomUUID().toString();
    /**
     * A single thread keeps requests in order and lets sessionId change between them without
     * overlapping a request in flight.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Synchronized because cancelSubmission adds ids from the caller's thread while submitDocument
     * removes them on the worker.
     */
    private final Set<String> cancelledJobs = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Volatile because it is set from the caller's thread and read on the worker.
     */
    private volatile int serverTimeout = DEFAULT_TIMEOUT_SECONDS;
    /**
     * Written on the worker by openSession and logout and read there by request; volatile so other
     * threads see the latest value.
     */
    private volatile String sessionId;

    public CaptureServer(String serverUrl, DocumentType.SourceServer sourceServer) {
        // Adds a trailing slash so paths can be appended, e.g. "host/api" becomes "host/api/", and
        // "sessions" yields "host/api/sessions".
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        this.sourceServer = sourceServer;
    }

    /** Seconds a request may take. */
    public void setServerTimeout(int seconds) {
        // No check on the value; 0 becomes a zero timeout, which HttpURLConnection treats as
        // waiting forever.
        serverTimeout = seconds;
    }

    public int getServerTimeout() {
        return serverTimeout;
    }

    private interface Call<T> {
        T run() throws Exception;
    }

    /**
     * Queues the call on the worker and reports either its result or its failure to the listener,
     * never both.
     */
    private <T> void submit(final Call<T> call, final ICompletionListener<T> listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = call.run();
                } catch (Exception e) {
                    // A KmcRuntimeException keeps its own ErrorInfo (such as not logged in or
                    // cancelled); any other exception is wrapped as a failed request.
                    listener.onComplete(null, e instanceof KmcRuntimeException ? e : new KmcRuntimeException(ErrorInfo.KMC_LO_REQUEST_FAILED, e));
                    return;
                }
                // Called outside the try, so an exception thrown by the listener is not passed
                // back to it as a failure.
                listener.onComplete(result, null);
            }
        });
    }

    public void registerDevice(ICompletionListener<Void> listener) {
        submit(new Call<Void>() {
            @Override
            public Void run() throws Exception {
                // The body is {"deviceId": ...}; the answer body is ignored.
                request("POST", "devices", "application/json", new JSONObject().put("deviceId", deviceId).toString().getBytes(StandardCharsets.UTF_8));
                return null;
            }
        }, listener);
    }

    /** Logs the user in; the answer lists the document types they may capture. */
    public void login(final UserProfile user, ICompletionListener<List<String>> listener) {
        submit(new Call<List<String>>() {
            @Override
            public List<String> run() throws Exception {
                // With org.json, putting a null value removes the key, so a null domain or e-mail
                // address is simply left out of the body.
                JSONObject credentials = new JSONObject().put("username", user.getUsername()).put("password", user.getPassword())
                        .put("domain", user.getDomain()).put("emailAddress", user.getUserEmailAddress());
                return openSession(credentials);
            }
        }, listener);
    }

    public void loginAnonymously(ICompletionListener<List<String>> listener) {
        submit(new Call<List<String>>() {
            @Override
            public List<String> run() throws Exception {
                return openSession(new JSONObject());
            }
        }, listener);
    }

    private List<String> openSession(JSONObject credentials) throws Exception {
        // Both login kinds send the device id and the server kind as the enum constant's name.
        credentials.put("deviceId", deviceId).put("serverType", sourceServer.name());
        JSONObject answer = new JSONObject(request("POST", "sessions", "application/json", credentials.toString().getBytes(StandardCharsets.UTF_8)));
        // A missing sessionId makes getString throw, which fails the login and leaves the old
        // session id in place.
        sessionId = answer.getString("sessionId");
        List<String> types = new ArrayList<>();
        // When the answer has no documentTypes array, the list is empty.
        JSONArray names = answer.optJSONArray("documentTypes");
        for (int i = 0; names != null && i < names.length(); i++) {
            types.add(names.getString(i));
        }
        return types;
    }

    public void logout(ICompletionListener<Void> listener) {
        submit(new Call<Void>() {
            @Override
            public Void run() throws Exception {
                // With no session, requireSession throws before any request is made; the id is
                // cleared only after the DELETE succeeds, so a failed logout keeps the session.
                request("DELETE", "sessions/" + encode(requireSession()), null, null);
                sessionId = null;
                return null;
            }
        }, listener);
    }

    public void getDocumentType(final String typeName, ICompletionListener<DocumentType> listener) {
        submit(new Call<DocumentType>() {
            @Override
            public DocumentType run() throws Exception {
                // There is no session check here; the session header goes along only if a session
                // is held.
                return toDocumentType(new JSONObject(request("GET", "documentTypes/" + encode(typeName), null, null)));
            }
        }, listener);
    }

    private DocumentType toDocumentType(JSONObject json) throws JSONException {
        DocumentType type = new DocumentType(json.getString("typeName"), sourceServer);
        // optString gives "" and optDouble gives 0 when a key is absent, so missing properties
        // become empty values rather than nulls.
        type.setDisplayName(json.optString("displayName"));
        type.setVersion(json.optString("version"));
        type.setDocSize(json.optDouble("docWidth", 0), json.optDouble("docHeight", 0));
        JSONArray fields = json.optJSONArray("fieldTypes");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            FieldType fieldType = new FieldType(field.getString("name"));
            fieldType.setDisplayName(field.optString("displayName"));
            fieldType.setLabel(field.optString("label"));
            fieldType.setCustomTag(field.optString("customTag"));
            if (field.has("dataType")) {
                // valueOf throws for a name that is not a DataType constant, which fails the whole
                // call as a failed request.
                fieldType.setDataType(FieldType.DataType.valueOf(field.getString("dataType")));
            }
            fieldType.setDefault(field.optString("defaultValue"));
            fieldType.setMin(field.optString("min"));
            fieldType.setMax(field.optString("max"));
            JSONArray options = field.optJSONArray("options");
            // Absent options give an empty array, never null.
            String[] values = new String[options == null ? 0 : options.length()];
            for (int j = 0; j < values.length; j++) {
                values[j] = options.getString(j);
            }
            fieldType.setOptions(values);
            fieldType.setForceMatch(field.optBoolean("forceMatch"));
            fieldType.setHidden(field.optBoolean("hidden"));
            fieldType.setReadOnly(field.optBoolean("readOnly"));
            fieldType.setRequired(field.optBoolean("required"));
            type.getFieldTypes().add(fieldType);
        }
        return type;
    }

    /** Starts a submission job; the answer is its identifier. */
    public void startJobService(ICompletionListener<String> listener) {
        submit(new Call<String>() {
            @Override
            public String run() throws Exception {
                return startJob();
            }
        }, listener);
    }

    private String startJob() throws Exception {
        requireSession();
        // Posts an empty JSON object; an answer without jobId fails the call.
        return new JSONObject(request("POST", "jobs", "application/json", "{}".getBytes(StandardCharsets.UTF_8))).getString("jobId");
    }

    /** Sends one image of a document in the submission job. */
    public void sendImageService(final Document document, final String jobId, final Image image, final int imageIndex,
                                 final boolean isLastImage, ICompletionListener<Void> listener) {
        submit(new Call<Void>() {
            @Override
            public Void run() throws Exception {
                sendImage(document, jobId, image, imageIndex, isLastImage);
                return null;
            }
        }, listener);
    }

    private void sendImage(Document document, String jobId, Image image, int imageIndex, boolean isLastImage) throws Exception {
        requireSession();
        Bitmap bitmap = image.getImageBitmap();
        // When the bitmap is not in memory, it is loaded from the image's file; a failed read
        // throws with the error the read returned.
        if (bitmap == null) {
            ErrorInfo read = image.imageReadFromFile();
            if (read != ErrorInfo.KMC_SUCCESS) {
                throw new KmcRuntimeException(read);
            }
            bitmap = image.getImageBitmap();
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressed at the image's own JPEG quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, image.getImageJpegQuality(), jpeg);
        // E.g. index 2 as the last image sends PUT jobs/{job}/documents/{doc}/images/2?last=true.
        request("PUT", "jobs/" + encode(jobId) + "/documents/" + encode(document.getDocumentId()) + "/images/" + imageIndex
                + "?last=" + isLastImage, "image/jpeg", jpeg.toByteArray());
    }

    /**
     * Submits the document in a new job: the current image of each page, then the fields; the
     * progress listener is told the share of images sent.
     */
    public void submitDocument(final Document document, final IProgressListener progressListener, ICompletionListener<String> listener) {
        submit(new Call<String>() {
            @Override
            public String run() throws Exception {
                String jobId = startJob();
                List<Image> images = new ArrayList<>();
                // Pages whose current index is negative are skipped; e.g. pages at 0, -1 and 2
                // give two images.
                for (Page page : document.getPages()) {
                    if (page.getCurrentImageIndex() >= 0) {
                        images.add(page.getImages().get(page.getCurrentImageIndex()));
                    }
                }
                // The index sent is the position among the collected images, not the page number,
                // so the skipped page above leaves the images numbered 0 and 1.
                for (int i = 0; i < images.size(); i++) {
                    // remove consumes the mark and is checked before each image, so a cancel stops
                    // the run before its next image and reaches the listener with its own error. A
                    // mark made after the last image has been sent is not checked in this run.
                    if (cancelledJobs.remove(jobId)) {
                        throw new KmcRuntimeException(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS);
                    }
                    sendImage(document, jobId, images.get(i), i, i == images.size() - 1);
                    // The divisor is one more than the image count, leaving a step for the fields:
                    // with 2 images the listener gets 33 and 66, and then 100 once the fields are
                    // posted. With no images, only 100 is reported.
                    progressListener.onProgress((i + 1) * 100 / (images.size() + 1), jobId);
                }
                JSONArray fields = new JSONArray();
                for (Field field : document.getFields()) {
                    // Each field is sent as its type's name with its current value.
                    fields.put(new JSONObject().put("name", field.getFieldType().getName()).put("value", field.getValue()));
                }
                request("POST", "jobs/" + encode(jobId) + "/documents/" + encode(document.getDocumentId()), "application/json",
                        new JSONObject().put("documentType", document.getDocumentType().getTypeName()).put("fields", fields)
                                .toString().getBytes(StandardCharsets.UTF_8));
                progressListener.onProgress(100, jobId);
                return jobId;
            }
        }, listener);
    }

    /** Stops the submission job before its next image. */
    public ErrorInfo cancelSubmission(String jobId) {
        // Only null or empty ids are refused; there is no check that the job exists or is still
        // running.
        if (jobId == null || jobId.isEmpty()) {
            return ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION;
        }
        cancelledJobs.add(jobId);
        return ErrorInfo.KMC_SUCCESS;
    }

    private String requireSession() {
        if (sessionId == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_LO_NOT_LOGGED_IN);
        }
        return sessionId;
    }

    /**
     * Form-encodes path parts such as ids and type names as UTF-8.
     */
    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private String request(String method, String path, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        try {
            connection.setRequestMethod(method);
            // Seconds are turned into milliseconds for HttpURLConnection.
            connection.setConnectTimeout(serverTimeout * 1000);
            connection.setReadTimeout(serverTimeout * 1000);
            // Sent whenever a session is held, login requests included.
            if (sessionId != null) {
                connection.setRequestProperty("X-Session-Id", sessionId);
            }
            if (body != null) {
                // Only requests with a body get doOutput and a Content-Type; the contentType
                // argument is ignored when body is null.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // Any 2xx status passes (e.g. 204); every other status, redirects included, throws
            // with the method, path and status.
            if (status / 100 != 2) {
                throw new KmcRuntimeException(ErrorInfo.KMC_LO_REQUEST_FAILED, new IOException(method + " " + path + ": HTTP " + status));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the answer in 8 KB chunks until the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                // The whole answer is returned as text; callers that parse it as JSON fail when
                // the body is empty.
                return answer.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every throw, so each request frees its connection.
            connection.disconnect();
        }
    }
}
