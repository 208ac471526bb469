/*
 * WebView whose load and post calls are turned into task objects that receive this view and the
 * request arguments and are executed with the URL. The public static callSuper methods let those
 * tasks reach the base WebView versions through private helpers, because super calls can only be
 * made inside this class, so the overrides are not entered again. setWebViewClient keeps the
 * client, cast to SecureWebViewClient, in a public field.
 */
package com.cyterex.android.container.v4.api;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import app.core.CharDecoder;
import app.core.CodePointReader;
import core.DebugLog;
import app.core.KeyProvider;
import core.LoadDataTask;
import core.LoadUrlTask;
import core.LoadUrlWithHeadersTask;
import core.PostUrlTask;
import core.SecureWebViewClient;
import app.core.SeedKeys;
import app.core.StringDecoder;

public class SecureWebView extends WebView
{
    /**
     * Set only by setWebViewClient, so it is null until a client is set.
     */
    public SecureWebViewClient secureClient;

    public SecureWebView(Context context)
    {
        super(context);
    }

    public SecureWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SecureWebView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    // Give the loading tasks access to the WebView implementations behind the overrides.
    public static void callSuperPostUrl(SecureWebView view, String url, byte[] postData)
    {
        view.superPostUrl(url, postData);
    }

    public static void callSuperLoadDataWithBaseURL(SecureWebView view, String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        view.superLoadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public static void callSuperLoadUrl(SecureWebView view, String url)
    {
        view.superLoadUrl(url);
    }

    public static void callSuperLoadUrl(SecureWebView view, String url, Map<String, String> additionalHttpHeaders)
    {
        view.superLoadUrl(url, additionalHttpHeaders);
    }

    /**
     * Declared final, so subclasses cannot override it; the loadUrl overloads are not final.
     */
    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        new LoadDataTask(this, baseUrl, data, mimeType, encoding, historyUrl).execute(baseUrl);
    }

    @Override
    public void loadUrl(String url)
    {
        // The log line starts with the simple class name and a decoded separator, followed by the
        // URL.
        StringBuilder builder = new StringBuilder().append(SecureWebView.class.getSimpleName())
                .append(StringDecoder.decode("", (short) (KeyProvider.getKey() ^ 0x6f81))).append(url);
        short key = (short) (SeedKeys.getKey() ^ 0xde3);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Each code point is decoded, reduced by the key plus its index i, and re-encoded;
            // only the first i slots form the appended text.
            codePoints[i] = decoder.encode(decoder.decode(codePoint) - (key + i));
            i++;
        }
        // Logging happens before the task is created and executed.
        DebugLog.log(builder.append(new String(codePoints, 0, i)).toString());
        // Loading is left to LoadUrlTask; this override does not call super.loadUrl itself.
        new LoadUrlTask(this, url).execute(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders)
    {
        // Unlike loadUrl(String), this overload logs nothing before handing off to its task.
        new LoadUrlWithHeadersTask(this, url, additionalHttpHeaders).execute(url);
    }

    @Override
    public final void postUrl(String url, byte[] postData)
    {
        new PostUrlTask(this, url, postData).execute(url);
    }

    @Override
    public final void setWebViewClient(WebViewClient client)
    {
        // A client of another type throws ClassCastException here before the base client is set;
        // null passes the cast and is forwarded.
        this.secureClient = (SecureWebViewClient) client;
        super.setWebViewClient(secureClient);
    }

    /**
     * Private helpers reached only through the static callSuper methods above.
     */
    private void superPostUrl(String url, byte[] postData)
    {
        super.postUrl(url, postData);
    }

    private void superLoadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    private void superLoadUrl(String url)
    {
        super.loadUrl(url);
    }

    private void superLoadUrl(String url, Map<String, String> additionalHttpHeaders)
    {
        super.loadUrl(url, additionalHttpHeaders);
    }
}
