/*
 * Robolectric tests that load the plugin the way Cordova does. Setup parses the app's config.xml,
 * finds the entry whose service is MainCyvarenPlugin, builds its class by reflection and
 * initialises it with a real CordovaInterfaceImpl and a proxy web view. Each test calls execute
 * with an action name, a callback id and JSON arguments, then waits for the PluginResult the proxy
 * stores under that id. Several tests first add a generated PNG through addImage and pass its
 * returned ID to later actions. The server tests start local HTTP servers that answer fixed JSON
 * and keep the request bodies for checks.
 */
package com.cyvaren.hybrid.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The capture plugin as Cordova reaches it: the feature config.xml names, its execute, the results per callback. */
@RunWith(RobolectricTestRunner.class)
public class MainCyvarenPluginTest {

    /**
     * Results keyed by callback id, where a later result for the same id replaces the earlier one.
     * The map is concurrent because results can be sent from the cached thread pool given to
     * CordovaInterfaceImpl while the test thread polls.
     */
    private final Map<String, PluginResult> results = new ConcurrentHashMap<>();
    private CordovaPlugin plugin;
    private CordovaWebView webView;
    /**
     * Filled by startServer and stopped after each test so their ports are freed.
     */
    private final java.util.List<com.sun.net.httpserver.HttpServer> servers = new java.util.ArrayList<>();

    @org.junit.After
    public void stopServers() {
        for (com.sun.net.httpserver.HttpServer server : servers) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Before
    public void startPlugin() throws Exception {
        // setup takes the activity through create, start and resume, so the plugin gets a running
        // activity.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        content.addView(view);
        activity.setContentView(content);
        // The proxy answers the whole CordovaWebView interface. sendPluginResult stores its result
        // under the callback id in args[1], getView returns the FrameLayout placed in the
        // activity, and every other method returns null.
        webView = (CordovaWebView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {CordovaWebView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendPluginResult")) {
                        results.put((String) args[1], (PluginResult) args[0]);
                    }
                    return method.getName().equals("getView") ? view : null;
                });
        ConfigXmlParser config = new ConfigXmlParser();
        // Reads the app's config.xml; its feature entries give the service names and plugin class
        // names.
        config.parse(activity);
        for (PluginEntry entry : config.getPluginEntries()) {
            if (entry.service.equals("MainCyvarenPlugin")) {
                // Only the entry named MainCyvarenPlugin is built; if no entry matches, plugin
                // stays null and every test fails at execute.
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).getDeclaredConstructor().newInstance();
                plugin.privateInitialize(entry.service, new CordovaInterfaceImpl(activity, Executors.newCachedThreadPool()), webView, config.getPreferences());
            }
        }
    }

    private boolean execute(String action, String callbackId, Object... args) throws Exception {
        // The varargs become the JSON argument array in order, and the CallbackContext sends its
        // results through the proxy web view.
        return plugin.execute(action, new JSONArray(args), new CallbackContext(callbackId, webView));
    }

    private PluginResult await(String callbackId) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about 5 seconds in all. Each turn first runs the
        // tasks waiting on the Robolectric main looper, where results posted to the UI thread
        // would otherwise sit.
        for (int i = 0; i < 500 && !results.containsKey(callbackId); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // null if nothing arrived in time, which makes the caller's next use of the result fail.
        return results.get(callbackId);
    }

    private String addImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60 by 40 bitmap is enough content; its PNG bytes go in as Base64 without line
        // breaks.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        execute("kedGetImageFromBase64", "image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        PluginResult added = await("image");
        assertEquals(PluginResult.Status.OK.ordinal(), added.getStatus());
        // The OK message is a JSON object whose ID names the image for later actions.
        return new JSONObject(added.getMessage()).getString("ID");
    }

    @Test
    public void anUnknownActionIsUndefined() throws Exception {
        assertFalse(execute("noSuchAction", "c1"));
        // The message is a JSON string, hence the quotes inside the expected text.
        assertEquals("\"Action Undefined\"", await("c1").getMessage());
    }

    @Test
    public void theLicenceKeyIsRefused() throws Exception {
        // execute returns true because the action is known; the refusal comes through the result.
        assertTrue(execute("kutSetMobileSDKLicense", "c1", "any-key"));
        PluginResult result = await("c1");
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        assertEquals("Licensing error", new JSONObject(result.getMessage()).getString("ErrorMsg"));
    }

    @Test
    public void anImageFromBase64IsKeptInTheImageArray() throws Exception {
        String id = addImage();
        execute("kedGetImageProperties", "c2", id);
        // Asking for the image's properties by ID gives back the same ID, so the image stayed in
        // the plugin's store.
        assertEquals(id, new JSONObject(await("c2").getMessage()).getString("ID"));
    }

    @Test
    public void quickExtractionIsRefusedWithoutTheLicence() throws Exception {
        String id = addImage();
        // The listener is registered first, under its own callback id.
        execute("kenQEAddQuickExtractionListener", "listener");
        execute("kenQEQuickExtract", "c2", id);
        PluginResult result = await("c2");
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
        assertEquals("The SDK is not licensed for this image processing operation", new JSONObject(result.getMessage()).getString("ErrorMsg"));
    }

    @Test
    public void onDeviceExtractionReportsTheLicenceRefusalToItsListener() throws Exception {
        String id = addImage();
        execute("kenODEAddOnDeviceExtractionListener", "listener");
        execute("kenODEExtractData", "c2", new JSONObject().put("region", "US").put("IDType", "0").put("frontImageId", id));
        // The call itself is acknowledged with OK; the refusal arrives later through the listener.
        assertEquals(PluginResult.Status.OK.ordinal(), await("c2").getStatus());
        // Removing any earlier listener result makes await wait for the next one, the extraction
        // outcome.
        results.remove("listener");
        PluginResult event = await("listener");
        assertEquals(PluginResult.Status.ERROR.ordinal(), event.getStatus());
        assertEquals("Licensing error", new JSONObject(event.getMessage()).getString("extractionFrontError"));
    }

    @Test
    public void theQuickExtractionAgentNeedsItsCaptureExperience() throws Exception {
        // A check experience requested for this agent is answered with a plain JSON string saying
        // it is not available.
        execute("kuiQEASetCaptureExperienceAndQuickExtractionSettings", "c1", new JSONObject().put("captureExperinceType", "CheckExperience"));
        assertEquals("\"Check experience is not available\"", await("c1").getMessage());
    }

    @Test
    public void theCameraViewIsAddedAndADocumentExperienceOnItIsRefusedWithoutTheLicence() throws Exception {
        // The camera view gets a frame at 0,0 of size 320 by 240 and is shown.
        execute("kuiAddCameraView", "c1", new JSONObject().put("x", 0).put("y", 0).put("width", 320).put("height", 240).put("visibility", true));
        assertEquals(PluginResult.Status.OK.ordinal(), await("c1").getStatus());
        execute("kuiGetImageCaptureControlID", "c2");
        // The capture control ID, returned as a string message, is the argument for binding the
        // document experience to that control.
        execute("kuiDCBindCaptureControl", "c3", await("c2").getStrMessage());
        assertTrue(await("c3").getStrMessage().contains("The SDK is not licensed for image processing"));
    }

    @Test
    public void theImageReviewViewIsAddedAndShowingAnImageOnItIsRefusedWithoutTheLicence() throws Exception {
        String id = addImage();
        // The review view gets the same frame; setting an image on it by ID is then refused.
        execute("kuiAddImageReviewView", "c1", new JSONObject().put("x", 0).put("y", 0).put("width", 320).put("height", 240));
        assertEquals(PluginResult.Status.OK.ordinal(), await("c1").getStatus());
        execute("kuiSetImage", "c2", id);
        assertEquals("The SDK is not licensed for this image processing operation", new JSONObject(await("c2").getMessage()).getString("ErrorMsg"));
    }

    @Test
    public void theSdkVersionsAreReportedAndLoggingSwitches() throws Exception {
        execute("kutGetSDKVersions", "c1");
        // Only the presence of the SDK key is checked, not any version value.
        assertTrue(new JSONObject(await("c1").getMessage()).has("SDK"));
        execute("kutEnableLogging", "c2");
        assertEquals(PluginResult.Status.OK.ordinal(), await("c2").getStatus());
    }

    @Test
    public void appStatisticsRecordOnceTheirFileIsSet() throws Exception {
        // The stats file lies in a stats subdirectory of the app's files directory.
        execute("kutAppStatsSetOptions", "c1", new JSONObject().put("filePath", new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "stats/app.db").getPath()));
        assertEquals(PluginResult.Status.OK.ordinal(), await("c1").getStatus());
        execute("kutAppStatsStartRecord", "c2");
        assertEquals(PluginResult.Status.OK.ordinal(), await("c2").getStatus());
        execute("kutAppStatsIsRecording", "c3");
        // The recording state comes back as the message text true.
        assertEquals("true", await("c3").getMessage());
    }

    @Test
    public void volumeLicencesAreRefused() throws Exception {
        execute("kutAddAcquireVolumeLicenseListener", "listener");
        // Clears any result the listener registration sent, so await sees only the answer to the
        // acquire call.
        results.remove("listener");
        // Asks for a volume of 2 licences for on-device extraction.
        execute("kutAcquireVolumeLicenses", "c1", new JSONObject().put("licenseFeatureType", "ON_DEVICE_EXTRACTION").put("licenseVolume", 2));
        assertEquals("Licensing error", new JSONObject(await("listener").getMessage()).getString("ErrorMsg"));
    }

    @Test
    public void anImageIsAddedToAPage() throws Exception {
        String id = addImage();
        execute("kloCreatePageObject", "c1", "FRONT");
        // The page ID from this result is the key the add call uses.
        String pageId = new JSONObject(await("c1").getMessage()).getString("pageID");
        execute("kloAddImageToPage", "c2", new JSONObject().put("pageID", pageId).put("imageID", id));
        // The returned page text contains the image ID, so the image is now on the page.
        assertTrue(await("c2").getMessage().contains(id));
    }

    @Test
    public void imageProcessingIsRefusedWithoutTheLicence() throws Exception {
        // addImage runs first, inside the argument list, so the image is stored before this
        // execute starts.
        execute("kenProcessImage", "c1", addImage());
        assertEquals("The SDK is not licensed for this image processing operation", new JSONObject(await("c1").getMessage()).getString("ErrorMsg"));
    }

    @Test
    public void onDeviceExtractionTakesTheLocalProjectProviderOverTheBundleCache() throws Exception {
        // Three set-up steps in order: the bundle cache provider, the local project provider on
        // top of the cache, then provider "0" for on-device extraction; each is expected to answer
        // OK.
        execute("kenBundleCacheProvider", "c0");
        assertEquals(PluginResult.Status.OK.ordinal(), await("c0").getStatus());
        execute("kenLocalProjectProviderUseCacheProvider", "c1");
        assertEquals(PluginResult.Status.OK.ordinal(), await("c1").getStatus());
        execute("kenODESetProvider", "c2", new JSONObject().put("provider", "0"));
        assertEquals(PluginResult.Status.OK.ordinal(), await("c2").getStatus());
    }

    /** A server on this machine: each path answers the JSON given for it and keeps the body it was sent. */
    private String startServer(Map<String, String> bodies, String... pathsAndAnswers) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the URL.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        // The arguments come in pairs, path then answer; an odd count would fail on i + 1.
        for (int i = 0; i < pathsAndAnswers.length; i += 2) {
            String path = pathsAndAnswers[i];
            byte[] answer = pathsAndAnswers[i + 1].getBytes("UTF-8");
            server.createContext(path, exchange -> {
                // Each request body replaces the last one stored for its path.
                bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                // The exact byte length is sent as the content length before the body is written.
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
        }
        server.start();
        servers.add(server);
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void theServerExtractorLogsInAndSendsTheImages() throws Exception {
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // The login path answers session s1, and the extract path answers one field named Total.
        String url = startServer(bodies, "/login", "{\"sessionId\":\"s1\"}", "/extract", "{\"fields\":[{\"name\":\"Total\",\"value\":\"12.50\"}]}");
        String id = addImage();
        execute("kloServerExtractorCreate", "c1", new JSONObject().put("serverUrl", url).put("serverType", "SERVER_RTTI"));
        assertEquals(PluginResult.Status.OK.ordinal(), await("c1").getStatus());
        execute("kloServerExtractorLogin", "c2", new JSONObject().put("username", "user").put("password", "secret"));
        // Login reports the session ID taken from the server's answer.
        assertEquals("s1", await("c2").getStrMessage());
        execute("kloServerExtractorExtractData", "c3", new JSONObject().put("imageIDs", new JSONArray().put(id)));
        assertTrue(await("c3").getStrMessage().contains("12.50"));
        // The body sent to the extract path carries the session from login and one image for the
        // single ID given.
        JSONObject sent = new JSONObject(bodies.get("/extract"));
        assertEquals("s1", sent.getString("sessionId"));
        assertEquals(1, sent.getJSONArray("images").length());
    }

    @Test
    public void theCaptureServerLogsInAnonymouslyAndListsTheDocumentTypes() throws Exception {
        Map<String, String> bodies = new ConcurrentHashMap<>();
        // Only the sessions path is served, so the anonymous login must take both its session and
        // its document types from this one answer.
        String url = startServer(bodies, "/sessions", "{\"sessionId\":\"s2\",\"documentTypes\":[\"Invoice\"]}");
        execute("kloCaptureServerCreate", "c1", new JSONObject().put("serverUrl", url).put("serverType", "SERVER_KFS"));
        assertEquals(PluginResult.Status.OK.ordinal(), await("c1").getStatus());
        execute("kloCaptureServerLoginAnonymously", "c2");
        // The document types come back as JSON array text.
        assertEquals("[\"Invoice\"]", await("c2").getMessage());
        // The request body names the server type given at creation.
        assertEquals("SERVER_KFS", new JSONObject(bodies.get("/sessions")).getString("serverType"));
    }
}
