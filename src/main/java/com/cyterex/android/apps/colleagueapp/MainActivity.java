/*
 * Hosts the app's Cordova web view and drives the app's lifecycle around it. onCreate captures the
 * launch URI and installs a crash handler, then runs initializeActivity once permissions are
 * settled, directly or from onRequestPermissionsResult. initializeActivity sets up the window, the
 * orientation, cookies, the shared ConnectivityMonitor, the session controller, and the web view's
 * download listener and client. The permissionsReady flag gates later lifecycle work: clearing the
 * clipboard, the inactivity monitor, the network receiver, hook dispatch, and routing incoming
 * intent URIs through UrlRouter. Many log lines, keys and names are built at runtime by
 * StringDecoder helpers or by code-point loops over CharDecoder.
 */
package com.cyterex.android.apps.colleagueapp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.adobe.phonegap.push.FCMService;
import com.cyterex.barclaysnow.R;

import java.util.Properties;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.apache.cordova.inappbrowser.InAppBrowser;
import org.apache.cordova.networkinformation.NetworkManager;

import app.core.DeviceStatusManager;
import app.core.LoadStartRunnable;
import app.core.KeyProvider;
import app.core.ErrorDialog;
import app.core.MessageDialog;
import app.core.CrashReporter;
import app.core.PermissionDeniedListener;
import app.core.BackgroundLoadTask;
import app.core.FingerprintDialog;
import app.core.HookRegistry;
import app.core.SeedKeys;
import app.core.CharDecoder;
import app.core.InactivityMonitor;
import app.core.Logger3;
import app.core.AppInfo2;
import app.core.KeyProviderD;
import app.core.UrlRouter;
import app.core.SessionController;
import app.core.StringDecoder;
import app.core.ConnectivityMonitor;
import app.core.AppController;
import app.core.KeySourceD;
import app.core.CheckTask;
import app.core.AlertRunnable;
import app.core.Origin;
import app.core.CodePointReader;
import app.core.FingerprintAuthHandler;
import app.core.HookEvent;
import app.core.LinkWebViewClient;
import app.core.WebDownloadListener;

public class MainActivity extends CordovaActivity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles the literal
     * 101, which must stay equal to this value.
     */
    private static final int REQUEST_CALLBACK = 101;
    /**
     * Process-wide flag read and written only through the static isActive and setActive accessors.
     */
    private static boolean active = false;
    /**
     * Shared ConnectivityMonitor created in initializeActivity. Because it is static, it outlives
     * this activity instance.
     */
    public static ConnectivityMonitor appState = null;
    public FingerprintAuthHandler connectionTask;
    private InAppBrowser browser;
    public String lastUrl;
    /**
     * Starts at 5 in the constructor and is changed only through setStatusCode.
     */
    private int statusCode;
    private ClipboardManager clipboard;
    public ErrorDialog errorDialog;
    public FingerprintDialog pluginManager;
    /**
     * URI of the intent that launched or resumed the activity. handleIntentUrl reads it and
     * returns at once when it is null.
     */
    private Uri intentUri;
    private SessionController splashController;
    private AsyncTask loadTask;
    /**
     * True only after initializeActivity has been reached. onPause, onResume and onUserInteraction
     * skip their setup-dependent work while it is false, because clipboard and the monitors are
     * not prepared until then.
     */
    private boolean permissionsReady;
    /**
     * Wall-clock time of the last onPause, compared in onResume to detect a quick resume.
     */
    private long lastPauseTime;
    /**
     * Backing store for the string pairs read and written through getProperty and setProperty.
     */
    private Properties properties;
    /**
     * Registered in onResume and unregistered in onPause, both under permissionsReady, so each
     * registration is paired with a removal.
     */
    private NetworkManager.NetworkConnectivityReceiver networkReceiver;
    public boolean loaded;
    public boolean debugMode;

    public MainActivity() {
        this.splashController = null;
        this.loadTask = null;
        this.permissionsReady = false;
        this.statusCode = 5;
        this.lastUrl = "";
        this.loaded = false;
        this.browser = null;
        this.properties = new Properties();
        this.clipboard = null;
        this.debugMode = false;
        this.connectionTask = null;
        this.errorDialog = null;
        this.pluginManager = null;
        this.networkReceiver = new NetworkManager.NetworkConnectivityReceiver();
    }

    public static void doNothing() {
    }

    public static void doNothingExtra() {
    }

    public static ConnectivityMonitor getAppState() {
        return MainActivity.appState;
    }

    public static void setActive(final boolean active) {
        MainActivity.active = active;
    }

    public static boolean isActive() {
        return MainActivity.active;
    }

    /**
     * Asks for one runtime permission whose name comes from StringDecoder. The answer arrives in
     * onRequestPermissionsResult under REQUEST_CALLBACK.
     */
    private void requestRequiredPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decodeText("",
                (short) (KeyProvider.value() ^ 0x61e), (short) (KeyProvider.value() ^ 0x4ad0))}, REQUEST_CALLBACK);
    }

    /**
     * Builds the permission name one code point at a time. Each code point is reduced by key1 plus
     * its index i and by key2, then checked with ContextCompat, which compares against
     * PERMISSION_GRANTED.
     */
    private boolean hasRequiredPermissions() {
        final short key1 = (short) (KeyProvider.value() ^ 0x12a9);
        final short key2 = (short) (KeyProvider.value() ^ 0x4441);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharDecoder decoder = CharDecoder.of(codePoint);
            codes[i] = decoder.encode(decoder.decode(codePoint) - (key1 + i) - key2);
            i++;
        }
        return ContextCompat.checkSelfPermission(this, new String(codes, 0, i)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Logs the web view and installs a WebDownloadListener bound to this activity, so file
     * downloads started in the web view reach that listener.
     */
    private void setupDownloadListener() {
        Logger3.debug(StringDecoder.decodeMessage("", (short) (KeySourceD.value() ^ 0xffff97b0),
                (short) (KeySourceD.value() ^ 0xffffd928)) + this.getWebView().toString());
        this.getWebView().setDownloadListener(new WebDownloadListener(this));
    }

    /**
     * Turns intentUri into a URL string and hands it to UrlRouter with Origin.INTENT. It returns
     * early if the URI, its path or its scheme is missing.
     */
    private void handleIntentUrl() {
        if (this.intentUri == null) {
            return;
        }
        final String path = this.intentUri.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final String scheme = this.intentUri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        String replace;
        // If the path has a particular prefix, the whole URI string is kept and only its scheme
        // text is swapped. Otherwise the URL is rebuilt from the host, path and query.
        if (path.startsWith(StringDecoder.decodeValue("", (short) (SeedKeys.value() ^ 0x8e7)))) {
            replace = this.intentUri.toString();
            final String lowerCase = scheme.toLowerCase();
            final String hostPath = StringDecoder.decodeToken("", (short) (KeyProviderD.value() ^ 0xffff945a));
            if (!hostPath.equals(lowerCase)) {
                // String.replace swaps every occurrence of the scheme text, not just the leading
                // one. The swap is skipped when the lowercased scheme already equals hostPath.
                replace = replace.replace(scheme, hostPath);
            }
        }
        else {
            // Rebuilds the URL as a fixed prefix, then the host, a built segment, the original
            // path, another built segment, and finally the raw query.
            final StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decodeString("", (short) (SeedKeys.value() ^ 0x5efd)))
                    .append(this.intentUri.getHost());
            final short key1 = (short) (KeyProvider.value() ^ 0x7e42);
            final short key2 = (short) (KeyProvider.value() ^ 0x2c18);
            final int[] codes = new int["".length()];
            final CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                final int codePoint = reader.next();
                final CharDecoder decoder = CharDecoder.of(codePoint);
                codes[i] = decoder.encode(key1 + i + decoder.decode(codePoint) - key2);
                i++;
            }
            final String base = builder.append(new String(codes, 0, i)).toString();
            final StringBuilder pathBuilder = new StringBuilder().append(base).append(this.intentUri.getPath());
            final short key3 = (short) (KeySourceD.value() ^ 0xffffdc3d);
            final int[] queryCodes = new int["".length()];
            final CodePointReader queryReader = new CodePointReader("");
            int j = 0;
            while (queryReader.hasNext()) {
                final int codePoint = queryReader.next();
                final CharDecoder decoder = CharDecoder.of(codePoint);
                queryCodes[j] = decoder.encode(key3 + key3 + key3 + j + decoder.decode(codePoint));
                j++;
            }
            replace = pathBuilder.append(new String(queryCodes, 0, j)).append(this.intentUri.getQuery()).toString();
        }
        Logger3.debug(StringDecoder.decodeFormat("", (short) (SeedKeys.value() ^ 0xf71)), new Object[] { replace });
        // removeMatches strips a pattern from the URL before routing it.
        UrlRouter.getInstance().shouldOverrideUrl(Origin.INTENT, appView, this.getWebView(), removeMatches(replace));
        // Clearing the intent data means that the next onResume, which reloads intentUri from the
        // intent, finds null and does not route the same link again.
        this.getIntent().setData(null);
    }

    private WebView getWebView() {
        // Assumes the Cordova engine's view is an android WebView. The cast fails with
        // ClassCastException for any other engine.
        return (WebView) this.appView.getEngine().getView();
    }

    public static void setAppState(final ConnectivityMonitor appState) {
        MainActivity.appState = appState;
    }

    /**
     * Logs a built message, then installs LinkWebViewClient. The engine must be a
     * SystemWebViewEngine, or the cast throws.
     */
    private void setupWebViewClient() {
        final short key = (short) (KeyProviderD.value() ^ 0xfffff171);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharDecoder decoder = CharDecoder.of(codePoint);
            codes[i] = decoder.encode(key + i + decoder.decode(codePoint));
            i++;
        }
        Logger3.debug(new String(codes, 0, i), new Object[0]);
        final SystemWebViewEngine engine = (SystemWebViewEngine) this.appView.getEngine();
        final WebView webView = (WebView) engine.getView();
        webView.setWebViewClient(new LinkWebViewClient(engine, this));
    }

    /**
     * Runs exactly once per activity, either from onCreate or after the permission grant. The
     * clipboard it stores here is what onPause later overwrites.
     */
    public void initializeActivity() {
        this.clipboard = (ClipboardManager) this.getSystemService(StringDecoder.decodeName("",
                (short) (KeyProviderD.value() ^ 0xfffffeb2)));
        this.enableWebDebugging();
        InactivityMonitor.getInstance().start();
        // Window status-bar calls are only made on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = this.getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | FLAG_SECURE
            window.addFlags(-2147475456);
            window.clearFlags(67108864);
            window.setStatusBarColor(this.getResources().getColor(R.color.default_nav_color));
        }
        final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        defaultDisplay.getSize(point);
        // Records the display size in pixels for AppInfo2 before the isTablet check that follows.
        AppInfo2.setScreenSize(point);
        if (AppInfo2.isTablet(this)) {
            final short key = (short) (KeyProvider.value() ^ 0x608b);
            final int[] codes = new int["".length()];
            final CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                final int codePoint = reader.next();
                final CharDecoder decoder = CharDecoder.of(codePoint);
                codes[i] = decoder.encode(decoder.decode(codePoint) - (key + key + i));
                i++;
            }
            Logger3.info(new String(codes, 0, i), new Object[0]);
            // Tablets get orientation 13 and phones get 1. onResume reapplies the same choice each
            // time the activity returns.
            this.setRequestedOrientation(13);
        }
        else {
            final short key1 = (short) (KeySourceD.value() ^ 0xffffff5f);
            final short key2 = (short) (KeySourceD.value() ^ 0xffff8e6c);
            final int[] codes = new int["".length()];
            final CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                final int codePoint = reader.next();
                final CharDecoder decoder = CharDecoder.of(codePoint);
                codes[i] = decoder.encode(decoder.decode(codePoint) - (key1 + i) + key2);
                i++;
            }
            Logger3.info(new String(codes, 0, i), new Object[0]);
            this.setRequestedOrientation(1);
        }
        // CookieSyncManager must be created before the CookieManager settings are used on older
        // platforms. Both cookie kinds are accepted, including file-scheme cookies.
        CookieSyncManager.createInstance(this);
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
        MainActivity.appState = new ConnectivityMonitor(this, R.string.connectivity_error_info);
        this.splashController = SessionController.create(this);
        // Sends a message with arg1 = 1 to the SessionController handler, which then acts on the
        // main thread's queue after this method returns.
        final Message message = this.splashController.obtainMessage();
        message.arg1 = 1;
        message.sendToTarget();
        this.setupDownloadListener();
        this.setupWebViewClient();
        // Hooks are attached last, after the web view client and download listener are in place.
        HookRegistry.attach(this.appView);
    }

    /**
     * Raises the WebView render priority, then injects a built JavaScript string into the page.
     * After that it routes any pending launch URI, so links are only sent once the page can
     * receive them.
     */
    public void onPageReady() {
        Logger3.debug(StringDecoder.decodeString("", (short) (KeySourceD.value() ^ 0xfffff9c9)), new Object[0]);
        this.getWebView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        final short key1 = (short) (KeySourceD.value() ^ 0xffffcf00);
        final short key2 = (short) (KeySourceD.value() ^ 0xffffe0f3);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharDecoder decoder = CharDecoder.of(codePoint);
            codes[i] = decoder.encode(key1 + i + decoder.decode(codePoint) - key2);
            i++;
        }
        this.appView.sendJavascript(new String(codes, 0, i));
        this.handleIntentUrl();
    }

    public void setConnectionTask(final FingerprintAuthHandler connectionTask) {
        this.connectionTask = connectionTask;
    }

    /**
     * Suspends the inactivity timer and marks the session suspended, which keeps onResume from
     * showing the fingerprint prompt. It stores the message for AlertRunnable and posts that
     * runnable to the main looper, so it can be called from any thread.
     */
    public void showAlert(final String s) {
        InactivityMonitor.getInstance().suspend();
        AppInfo2.setPendingMessage(s);
        this.getWindow().setSoftInputMode(16);
        SessionController.setSuspended(true);
        new Handler(Looper.getMainLooper()).post(new AlertRunnable(this));
    }

    public String getLastUrl() {
        return this.lastUrl;
    }

    public FingerprintAuthHandler getConnectionTask() {
        return this.connectionTask;
    }

    public CordovaWebView getAppView() {
        return this.appView;
    }

    public void setProperty(final String s, final String s2) {
        this.properties.setProperty(s, s2);
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    /**
     * Posts LoadStartRunnable to the UI thread and starts BackgroundLoadTask on the AsyncTask
     * executor. Keeping the task in loadTask retains a handle to it.
     */
    public void startBackgroundLoad() {
        this.runOnUiThread(new LoadStartRunnable(this));
        this.loadTask = new BackgroundLoadTask(this).execute(new Void[0]);
    }

    public InAppBrowser getBrowser() {
        return this.browser;
    }

    public void setErrorDialog(final ErrorDialog errorDialog) {
        this.errorDialog = errorDialog;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setSplashController(final SessionController splashController) {
        this.splashController = splashController;
    }

    public SessionController getSplashController() {
        return this.splashController;
    }

    /**
     * Logs a built message, unlocks orientation on tablets with -1, and then starts the slide-in
     * animation on the Cordova view before making it the content view.
     */
    public void showWithAnimation() {
        final short key = (short) (KeyProvider.value() ^ 0x10ae);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharDecoder decoder = CharDecoder.of(codePoint);
            codes[i] = decoder.encode(key + key + key + i + decoder.decode(codePoint));
            i++;
        }
        Logger3.info(new String(codes, 0, i), new Object[0]);
        if (AppInfo2.isTablet(this)) {
            this.setRequestedOrientation(-1);
        }
        final View view = this.appView.getView();
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_slide_in));
        this.setContentView(view);
    }

    public void setBrowser(final InAppBrowser browser) {
        this.browser = browser;
    }

    /**
     * Creates the FingerprintDialog lazily on first request and reuses it afterwards, unless
     * setPluginManager replaces it.
     */
    public FingerprintDialog getPluginManager() {
        FingerprintDialog fingerprintDialog;
        if ((fingerprintDialog = this.pluginManager) == null) {
            fingerprintDialog = new FingerprintDialog(this);
            this.pluginManager = fingerprintDialog;
        }
        return fingerprintDialog;
    }

    public void setDebugMode(final boolean debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    public void onBackPressed() {
        Logger3.info(StringDecoder.decodeLabel("", (short) (SeedKeys.value() ^ 0x1b2b),
                (short) (SeedKeys.value() ^ 0x2692)), new Object[0]);
        this.moveTaskToBack(true);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The launch URI is read before super.init, so it is available later when onPageReady
        // calls handleIntentUrl.
        this.intentUri = this.getIntent().getData();
        super.init();
        InactivityMonitor.init(this);
        // Wraps the existing default handler in CrashReporter, so uncaught exceptions go to
        // CrashReporter with the previous handler kept.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this, Thread.getDefaultUncaughtExceptionHandler()));
        // Runtime permission requests exist only from API 23. At 22 or below, setup proceeds at
        // once; otherwise it waits for the grant.
        if (Build.VERSION.SDK_INT <= 22) {
            this.permissionsReady = true;
            this.initializeActivity();
        }
        else if (!this.hasRequiredPermissions()) {
            this.requestRequiredPermissions();
        }
        else {
            this.permissionsReady = true;
            this.initializeActivity();
        }
    }

    @Override
    public void onDestroy() {
        Logger3.info(StringDecoder.decodeEntry("", (short) (KeyProvider.value() ^ 0x12aa)), new Object[0]);
        super.onDestroy();
        InactivityMonitor.getInstance().shutdown();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // Replacing the stored intent lets onResume pick up the new intent's data through
        // getIntent().
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    @Override
    public void onPause() {
        // Builds the log text from code points, each reduced by key1 plus index i and by key2. It
        // is logged together with isFinishing().
        final short key1 = (short) (KeyProviderD.value() ^ 0xffff85a8);
        final short key2 = (short) (KeyProviderD.value() ^ 0xffffbebb);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharDecoder decoder = CharDecoder.of(codePoint);
            codes[i] = decoder.encode(decoder.decode(codePoint) - (key1 + i) - key2);
            i++;
        }
        Logger3.debug(new String(codes, 0, i), new Object[] { this.isFinishing() });
        super.onPause();
        // Quick resume is reset on every pause, and onResume sets it again only if the gap is
        // under a second.
        InactivityMonitor.getInstance().setQuickResume(false);
        this.lastPauseTime = System.currentTimeMillis();
        if (this.permissionsReady) {
            // Overwrites the primary clip with an empty plain-text clip, so copied content does
            // not stay on the clipboard while the app is paused.
            this.clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            AppInfo2.clearState();
            InactivityMonitor.getInstance().onPause();
            // Matches the registerReceiver call in onResume. Both run only when permissionsReady
            // is true.
            this.unregisterReceiver(this.networkReceiver);
            HookRegistry.dispatch(HookEvent.PAUSE);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        switch (n) {
            default: {
                super.onRequestPermissionsResult(n, array, array2);
                break;
            }
            case 101: {
                // A result of 0 equals PackageManager.PERMISSION_GRANTED. Only the first entry is
                // checked, because a single permission was requested.
                if (array2.length > 0 && array2[0] == 0) {
                    this.permissionsReady = true;
                    this.initializeActivity();
                    break;
                }
                // On denial, initializeActivity never runs and permissionsReady stays false. The
                // non-cancelable dialog hands control to PermissionDeniedListener.
                final MessageDialog d = AppInfo2.createDialog(this, R.string.permission_error_head, R.string.permission_error_info);
                d.setCancelable(false);
                d.setListener(new PermissionDeniedListener(this));
                break;
            }
        }
    }

    @Override
    public void onResume() {
        final short key = (short) (KeySourceD.value() ^ 0xffff8d80);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharDecoder decoder = CharDecoder.of(codePoint);
            codes[i] = decoder.encode(decoder.decode(codePoint) - (key + key + key + i));
            i++;
        }
        Logger3.debug(new String(codes, 0, i), new Object[0]);
        super.onResume();
        // The fingerprint prompt appears only when AppController exists, the session is not
        // suspended, fingerprint is supported and enabled, and DeviceStatusManager is valid and
        // not busy.
        if (AppController.getInstance() != null) {
            final SessionController splashController = this.splashController;
            if (!SessionController.isSuspended() && AppInfo2.isFingerprintSupported(this) && AppController.getInstance().isEnabled()
                    && AppInfo2.isValid(DeviceStatusManager.getInstance()) && !DeviceStatusManager.getInstance().isBusy()) {
                // Reuses the existing FingerprintAuthHandler if there is one. Either way
                // registerListener runs before the prompt is shown.
                if (this.connectionTask == null) {
                    final FingerprintAuthHandler connectionTask = new FingerprintAuthHandler();
                    this.setConnectionTask(connectionTask);
                    connectionTask.registerListener();
                }
                else {
                    this.getConnectionTask().registerListener();
                }
                AppInfo2.showFingerprintPrompt(this);
            }
        }
        // Static flag in the push service, set again to true on every resume.
        FCMService.firstNotification = true;
        if (AppInfo2.isTablet(this)) {
            Logger3.info(StringDecoder.decodeToken("", (short) (SeedKeys.value() ^ 0x20ba)), new Object[0]);
            this.setRequestedOrientation(13);
        }
        else {
            Logger3.info(StringDecoder.decodeString("", (short) (SeedKeys.value() ^ 0x5612)), new Object[0]);
            this.setRequestedOrientation(1);
        }
        if (this.permissionsReady) {
            // Reloads the URI from the current intent, which onNewIntent may have replaced and
            // handleIntentUrl may have cleared.
            this.intentUri = this.getIntent().getData();
            // For example, a pause at time T followed by a resume at T+600 ms marks a quick
            // resume. A resume at T+1500 ms leaves the flag false as set in onPause.
            if (System.currentTimeMillis() - this.lastPauseTime < 1000L) {
                InactivityMonitor.getInstance().setQuickResume(true);
            }
            InactivityMonitor.getInstance().onResume(this);
            this.registerReceiver(this.networkReceiver, new IntentFilter(StringDecoder.decodeAction("",
                    (short) (KeySourceD.value() ^ 0xffffd836), (short) (KeySourceD.value() ^ 0xffffe297))));
            this.handleIntentUrl();
            HookRegistry.dispatch(HookEvent.RESUME);
        }
    }

    @Override
    public void onUserInteraction() {
        // Interaction is forwarded to the superclass and the inactivity monitor only after setup.
        // Before that, touches are not reported at all.
        if (this.permissionsReady) {
            super.onUserInteraction();
            InactivityMonitor.getInstance().onUserInteraction();
        }
    }

    public void setLastUrl(final String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public void setStatusCode(final int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Turns on WebView remote debugging only when a CIConfig property matches a built string,
     * ignoring case. The API 19 check is needed because setWebContentsDebuggingEnabled first
     * appears there.
     */
    public void enableWebDebugging() {
        final String value = CIConfig.getInstance()
                .getValuefromProperty(StringDecoder.decodeValue("", (short) (SeedKeys.value() ^ 0x6dbe)));
        final short key = (short) (KeyProviderD.value() ^ 0xffffd0e5);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharDecoder decoder = CharDecoder.of(codePoint);
            codes[i] = decoder.encode(key + key + i + decoder.decode(codePoint));
            i++;
        }
        if (value.equalsIgnoreCase(new String(codes, 0, i)) && Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }

    public String getProperty(final String s, final String s2) {
        return this.properties.getProperty(s, s2);
    }

    public void startCheckTask() {
        // Starts a new CheckTask each call, with the single argument true.
        new CheckTask().execute(new Boolean[] { true });
    }

    public ErrorDialog getErrorDialog() {
        return this.errorDialog;
    }

    public void setPluginManager(final FingerprintDialog pluginManager) {
        this.pluginManager = pluginManager;
    }

    /**
     * Builds a pattern from code points, each offset by key1, key2 and its index.
     * String.replaceAll treats it as a regular expression and removes every match from s.
     */
    public static String removeMatches(String s) {
        final short key1 = (short) (KeySourceD.value() ^ 0xffffaa4e);
        final short key2 = (short) (KeySourceD.value() ^ 0xffffcd19);
        final int[] codes = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharDecoder decoder = CharDecoder.of(codePoint);
            codes[i] = decoder.encode(key1 + i + decoder.decode(codePoint) + key2);
            i++;
        }
        return s.replaceAll(new String(codes, 0, i), "");
    }
}
