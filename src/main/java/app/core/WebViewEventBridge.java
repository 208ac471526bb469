/*
 * Turns lifecycle hook callbacks into messages posted to the UI thread for a Cordova web view.
 * onSubscribe handles RESUME and PAUSE, and onError handles STARTED, STOPPED and DESTROYED. Each
 * case builds its message string at runtime and calls postLog, with true for start and resume and
 * false for pause, stop and destroy. postLog writes a debug log line and, once DeviceStatusManager
 * is initialized, runs a ScriptRunnable on the UI thread. The static accessors expose the tag, web
 * view and name.
 */
package app.core;

import org.apache.cordova.CordovaWebView;

public class WebViewEventBridge implements PluginHook {
    private String tag;
    private CordovaWebView webView;
    /**
     * Built at field initialization, before the constructor body runs.
     */
    private String name = StringDecoder.decodePair("", (short) (KeyProviderD.nextLong() ^ 0xffffa712),
            (short) (KeyProviderD.nextLong() ^ 0xfffff036));

    /**
     * The tag is built by a keyed lookup loop before the web view is stored.
     */
    public WebViewEventBridge(CordovaWebView cordovaWebView) {
        short key = (short) (KeySourceD.nextValue() ^ 0xffffd211);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphTable table = GlyphTable.forCodePoint(codePoint);
            codes[count] = table.codeAt(key + count + table.indexOf(codePoint));
            count++;
        }
        tag = new String(codes, 0, count);
        webView = cordovaWebView;
    }

    private void dispatchStart() {
        postLog(true, StringDecoder.decodeMixed("",
                (short) (KeySourceD.nextValue() ^ 0xffff8f48), (short) (KeySourceD.nextValue() ^ 0xffffc6a8)));
    }

    private void dispatchResume() {
        // Resume posts only when HookRegistry reports both enabled and supported; the other events
        // post unconditionally.
        if (HookRegistry.isEnabled() && HookRegistry.isSupported()) {
            postLog(true, StringDecoder.decodeShifted("", (short) (KeySourceD.nextValue() ^ 0xffffe456)));
        }
    }

    private void dispatchPause() {
        postLog(false, StringDecoder.decodeKeyed("", (short) (SeedKeys.nextInt() ^ 0x19d0),
                (short) (SeedKeys.nextInt() ^ 0x5925)));
    }

    private void dispatchStop() {
        short key = (short) (KeyProvider.nextInt() ^ 0x74b1);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphTable table = GlyphTable.forCodePoint(codePoint);
            codes[count] = table.codeAt(table.indexOf(codePoint) - (key + count));
            count++;
        }
        postLog(false, new String(codes, 0, count));
    }

    private void dispatchDestroy() {
        short key = (short) (KeyProvider.nextInt() ^ 0x5f5a);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphTable table = GlyphTable.forCodePoint(codePoint);
            codes[count] = table.codeAt(key + key + count + table.indexOf(codePoint));
            count++;
        }
        postLog(false, new String(codes, 0, count));
    }

    private void postLog(boolean z, String str) {
        Logger3.logDebug(StringDecoder.decodeSimple("", (short) (SeedKeys.nextInt() ^ 0xc6c)), new Object[0]);
        // Before DeviceStatusManager is initialized, the message is dropped rather than queued;
        // the debug line is written either way.
        if (DeviceStatusManager.isInitialized()) {
            DeviceStatusManager.getAppConfig().runOnUiThread(new ScriptRunnable(this, str, z));
        }
    }

    @Override
    public void onSubscribe(HookEvent hookEvent) {
        // Hook events other than RESUME and PAUSE are ignored.
        switch (hookEvent) {
            case RESUME:
                dispatchResume();
                return;
            case PAUSE:
                dispatchPause();
                return;
            default:
                return;
        }
    }

    @Override
    public void onError(HookPayload hookPayload) {
        // Payloads other than the three handled here are ignored.
        switch (hookPayload) {
            case STARTED:
                dispatchStart();
                return;
            case STOPPED:
                dispatchStop();
                return;
            case DESTROYED:
                dispatchDestroy();
                return;
            default:
                return;
        }
    }

    public static String getTag(WebViewEventBridge webViewEventBridge) {
        return webViewEventBridge.tag;
    }

    public static CordovaWebView getWebView(WebViewEventBridge webViewEventBridge) {
        return webViewEventBridge.webView;
    }

    public static String getName(WebViewEventBridge webViewEventBridge) {
        return webViewEventBridge.name;
    }
}
