/*
 * WebView client that checks page and resource URLs against an optional host blocklist and reads
 * an HTTP proxy from the app settings. Each page start and intercepted request is logged. If no
 * blocklist exists or UrlBlocklist allows the URL, a UrlCheckTask is scheduled on the main looper
 * after delayMs. Otherwise the subclass is told through onBlockedUrl or onBlockedRequest with code
 * -10. A blocked page load is stopped, and a blocked resource request gets a response with no data
 * in place of the real one. Static accessors let other classes read proxy, delayMs and loaded and
 * set delayMs and loaded.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Random;

public abstract class ProxyWebViewClient extends WebViewClient {
    private static final int DELAY_MS = 5000;
    /**
     * Null until addBlockedHost is first called; while it is null every URL counts as allowed.
     */
    private UrlBlocklist blocker;
    /**
     * Stays null when the settings hold no proxy config.
     */
    private Proxy proxy;
    /**
     * Delay in milliseconds passed to postDelayed for each URL check.
     */
    private int delayMs = 0;
    /**
     * Starts true and changes only through setLoaded.
     */
    private boolean loaded = true;

    public ProxyWebViewClient() {
        // nextInt(15) yields 0 to 14, so checks run at most 14 ms after the callback.
        delayMs = new Random().nextInt(15);
        // getInstance, getConfig and getSettings must return non-null values; only the proxy
        // config itself may be null.
        ClientConfig co = AppController.getInstance().getConfig().getSettings().getProxyConfig();
        if (co != null) {
            // The InetSocketAddress constructor tries to resolve the host name right away.
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(co.getHost(), co.getPort()));
            if (co.getUsername() != null) {
                // Authenticator.setDefault is process-wide, so the last client constructed with a
                // username replaces any earlier default authenticator.
                Authenticator.setDefault(new ProxyAuthenticator3(this, co));
            }
        }
    }

    /**
     * Subclass hook for a blocked resource request. It receives the view, the code -10, a message
     * and the full request.
     */
    public abstract void onBlockedRequest(WebView webView, int i, String str, WebResourceRequest webResourceRequest);

    /**
     * Subclass hook for a blocked page or a blocked URL-only request. It receives the view, the
     * code -10, a message and the URL.
     */
    public abstract void onBlockedUrl(WebView webView, int i, String str, String str2);

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        String str = ProxyWebViewClient.class.getSimpleName() + StringDecoder.decode("", (short) (KeySourceD.value() ^ 0xffffd83e)) + url;
        Logger2.debug(str);
        // An allowed URL is only scheduled for a check, and the load goes on unchanged.
        if (blocker == null || UrlBlocklist.isAllowed(blocker, url)) {
            checkUrlDelayed(url, view);
            return;
        }
        StringBuilder builder = new StringBuilder().append(ProxyWebViewClient.class.getSimpleName());
        short key1 = (short) (SeedKeys.value() ^ 0x5e1a);
        short key2 = (short) (SeedKeys.value() ^ 0x40de);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.forChar(codePoint);
            codes[count] = mapper.fromCode(mapper.toCode(codePoint) - (key1 + count) - key2);
            count++;
        }
        Logger2.warn(builder.append(new String(codes, 0, count)).append(url).toString());
        short key3 = (short) (KeyProvider.nextInt() ^ 0x7559);
        int[] codes2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharMapper mapper = CharMapper.forChar(codePoint);
            codes2[count2] = mapper.fromCode(mapper.toCode(codePoint) - (key3 + key3 + key3 + count2));
            count2++;
        }
        // The subclass is told before loading stops, so it can react while the view is still on
        // that page.
        onBlockedUrl(view, -10, new String(codes2, 0, count2), url);
        view.stopLoading();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        StringBuilder builder = new StringBuilder().append(ProxyWebViewClient.class.getSimpleName());
        short key = (short) (KeySourceD.value() ^ 0xfffffa81);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.forChar(codePoint);
            codes[count] = mapper.fromCode(mapper.toCode(codePoint) - (key + key + count));
            count++;
        }
        Logger2.debug(builder.append(new String(codes, 0, count)).append(url).toString());
        if (blocker == null || UrlBlocklist.isAllowed(blocker, url)) {
            checkUrlDelayed(url, view);
            return null;
        }
        Logger2.warn(ProxyWebViewClient.class.getSimpleName() + StringDecoder.unmask("", (short) (KeySourceD.value() ^ 0xffffebce), (short) (KeySourceD.value() ^ 0xffffa88a)) + url);
        short key1 = (short) (SeedKeys.value() ^ 0x86b);
        short key2 = (short) (SeedKeys.value() ^ 0x29c4);
        int[] codes2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharMapper mapper = CharMapper.forChar(codePoint);
            codes2[count2] = mapper.fromCode(key1 + count2 + mapper.toCode(codePoint) + key2);
            count2++;
        }
        onBlockedUrl(view, -10, new String(codes2, 0, count2), url);
        // The returned response has a null data stream and replaces the network load of the
        // blocked resource.
        return new WebResourceResponse("", "", null);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        String url = webResourceRequest.getUrl().toString();
        String method = webResourceRequest.getMethod();
        String str = ProxyWebViewClient.class.getSimpleName() + StringDecoder.decodeText("", (short) (SeedKeys.value() ^ 0x3ccf));
        Logger2.debug(str + url + StringDecoder.decodeString("", (short) (KeySourceD.value() ^ 0xffffd10c)) + method);
        if (blocker == null || UrlBlocklist.isAllowed(blocker, url)) {
            checkUrlDelayed(url, view);
            return null;
        }
        StringBuilder builder = new StringBuilder().append(ProxyWebViewClient.class.getSimpleName());
        short key1 = (short) (KeyProvider.nextInt() ^ 0x436f);
        short key2 = (short) (KeyProvider.nextInt() ^ 0x3a1);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.forChar(codePoint);
            codes[count] = mapper.fromCode(key1 + count + mapper.toCode(codePoint) - key2);
            count++;
        }
        Logger2.warn(builder.append(new String(codes, 0, count)).append(url).toString());
        // Unlike the String overload, this path passes the whole request to onBlockedRequest
        // instead of calling onBlockedUrl.
        onBlockedRequest(view, -10, StringDecoder.reveal("", (short) (SeedKeys.value() ^ 0x59f1)), webResourceRequest);
        return new WebResourceResponse("", "", null);
    }

    private void checkUrl(String url, WebView view) {
        // Builds a new UrlCheckTask for each call, giving it this client, the URL and the view.
        new UrlCheckTask(this, url, view).execute(url);
    }

    private void checkUrlDelayed(final String str, final WebView webView) {
        // The Handler is bound to the main looper, so checkUrl runs on the UI thread even when the
        // interception callbacks arrive on another thread.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ProxyWebViewClient.this.checkUrl(str, webView);
            }
        }, this.delayMs);
    }

    public void addBlockedHost(String host) {
        // The blocklist is created on the first added host; from then on every URL goes through
        // UrlBlocklist.isAllowed.
        if (blocker == null) {
            blocker = new UrlBlocklist(null);
        }
        UrlBlocklist.add(blocker, host);
    }

    /**
     * Like setDelayMs, this returns the value it stores.
     */
    public static boolean setLoaded(ProxyWebViewClient proxyWebViewClient, boolean isLoaded) {
        boolean z = isLoaded;
        proxyWebViewClient.loaded = z;
        return z;
    }

    public static int setDelayMs(ProxyWebViewClient proxyWebViewClient, int i) {
        int i2 = i;
        proxyWebViewClient.delayMs = i2;
        return i2;
    }

    public static boolean isLoaded(ProxyWebViewClient proxyWebViewClient) {
        return proxyWebViewClient.loaded;
    }

    public static Proxy getProxy(ProxyWebViewClient proxyWebViewClient) {
        return proxyWebViewClient.proxy;
    }

    public static int getDelayMs(ProxyWebViewClient proxyWebViewClient) {
        return proxyWebViewClient.delayMs;
    }
}
