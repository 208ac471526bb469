/*
 * A Cordova WebView client that sends some clicked URLs to outside apps and filters resource
 * requests through UrlRouter. On a click, shouldOverrideUrlLoading tries handleUrl first, which
 * sends URLs with one prefix to a mail app and URLs with another prefix to an ACTION-style browser
 * intent, then asks UrlRouter, then shows a document dialog or a not-available alert for document
 * links. Every resource request goes through shouldInterceptRequest, where UrlRouter gives a
 * three-way answer: allowed requests may be captured and replayed after a short random delay,
 * refused ones get an empty response, and an undecided answer falls back to the Cordova default.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.cyterex.android.apps.colleagueapp.CIConfig;
import com.cyterex.barclaysnow.R;

import java.security.SecureRandom;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class LinkWebViewClient extends SystemWebViewClient {

	/**
	 * Built once from the SeedKeys seed with two keys.
	 */
	private static final String SCHEME_PREFIX =  StringDecoder.decodeMessage("", (short) (SeedKeys.seed() ^ 0x290d), (short) (SeedKeys.seed() ^ 0x1fb0));
	private Context appContext;
	private CordovaWebView webView;

	/**
	 * The Cordova web view is read from the engine once here and kept for routing and alerts.
	 */
	public LinkWebViewClient(SystemWebViewEngine parentEngine, Context appContext) {
		super(parentEngine);
		this.appContext = appContext;
		this.webView = parentEngine.getCordovaWebView();
	}

	/**
	 * Shows a dialog from string resources; only called when no matching mail app is found.
	 */
	private static void showEmailWarning(Context context) {
		AppInfo2.buildDialog(context, R.string.email_warning_head, R.string.email_warning_msg)
				.withListener(new DialogListener());
	}

	/**
	 * Logs the URL, then opens the mail app if it is installed, otherwise shows the warning
	 * dialog.
	 */
	private static void openMailto(Context context, String url) {
		short key = (short) (KeyProvider.seed() ^ 0x4ab);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			codes[length] = mapper.fromIndex(key + key + length + mapper.toIndex(codePoint));
			length++;
		}
		Logger3.log(new String(codes, 0, length), url);
		if (hasEmailApp(context)) {
			// The query string is cut off before the URL is handed to the mail app.
			String urlWithOutQueryString = stripQuery(url);
			Intent i = new Intent(StringDecoder.decodeText("", (short) (KeyProvider.seed() ^ 0x4965)));
			// Setting a package limits the intent to that one app; if that app has no matching
			// activity, startActivity throws ActivityNotFoundException, which handleUrl catches.
			i.setPackage(StringDecoder.decodeWithKeys("", (short) (SeedKeys.seed() ^ 0x4a11), (short) (SeedKeys.seed() ^ 0x7a7b)));
			i.setData(Uri.parse(urlWithOutQueryString));
			context.startActivity(i);
		} else {
			showEmailWarning(context);
		}
	}

	/**
	 * Queries the activities that answer a decoded intent action and returns true as soon as one
	 * belongs to a decoded package name; false when the list is empty or none match.
	 */
	private static boolean hasEmailApp(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent emailIntent = new Intent(StringDecoder.decodeField("", (short) (KeySourceD.seed() ^ 0xffffbfb0), (short) (KeySourceD.seed() ^ 0xffff8d84)));
		List<ResolveInfo> emailAppList = pm.queryIntentActivities(emailIntent, 0);
		for (ResolveInfo emailApp : emailAppList) {
			// The package name is rebuilt inside the loop, once for each listed app, with the same
			// key and offset each time.
			short key = (short) (KeyProviderD.seed() ^ 0xffff88c2);
			short offset = (short) (KeyProviderD.seed() ^ 0xffffe246);
			int[] codes = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int length = 0;
			while (reader.hasNext()) {
				int codePoint = reader.nextCodePoint();
				GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
				codes[length] = mapper.fromIndex(key + length + mapper.toIndex(codePoint) + offset);
				length++;
			}
			if (emailApp.activityInfo.packageName.equals(new String(codes, 0, length)))
				return true;
		}
		return false;
	}

	/**
	 * Logs the URL and starts an intent with the full URL as data, query string included.
	 */
	private static void openLink(Context context, String url) {
		short key = (short) (KeyProvider.seed() ^ 0x505);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			codes[length] = mapper.fromIndex(key + key + key + length + mapper.toIndex(codePoint));
			length++;
		}
		Logger3.log(new String(codes, 0, length), url);
		Intent browserIntent = new Intent(StringDecoder.decodeName("", (short) (KeySourceD.seed() ^ 0xffffb266)));
		browserIntent.setData(Uri.parse(url));
		context.startActivity(browserIntent);
	}

	private static String stripQuery(String url) {
		int index = url.indexOf(StringDecoder.decodeToken("", (short) (KeyProvider.seed() ^ 0x1740)));
		// A match at index 0 is not stripped, so a URL that begins with the separator comes back
		// unchanged; -1 (no match) also keeps the whole URL.
		if (index > 0) {
			return url.substring(0, index);
		}
		return url;
	}

	/**
	 * Checks whether a url a user has clicked is handled here.
	 *
	 * @param url an Url a user has clicked
	 * @param context application context
	 * @return true if the url is handled (a new intent is fired, or no activity was found for it), false otherwise
	 */
	public static boolean handleUrl(String url, Context context) {
		// The prefix is decoded on each call rather than kept in a field.
		final String EMAIL_PREFIX = StringDecoder.decodeLabel("", (short) (KeySourceD.seed() ^ 0xffffba1b));
		// Only ActivityNotFoundException is caught; any other exception from the opens passes to
		// the caller.
		try {
			if (url.startsWith(EMAIL_PREFIX)) {
				openMailto(context, url);
				return true;
			}
			short key = (short) (SeedKeys.seed() ^ 0x510e);
			short offset = (short) (SeedKeys.seed() ^ 0x437f);
			int[] codes = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int length = 0;
			while (reader.hasNext()) {
				int codePoint = reader.nextCodePoint();
				GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
				codes[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + length) - offset);
				length++;
			}
			// Checked only after the mail prefix fails, so a URL that matches both goes to the
			// mail path.
			if (url.startsWith(new String(codes, 0, length))) {
				openLink(context, url);
				return true;
			}
		} catch (ActivityNotFoundException e) {
			// Reached when an intent has no activity; the URL is logged with the error and true is
			// still returned so the WebView does not load it.
			short key = (short) (KeySourceD.seed() ^ 0xffffc3fb);
			int[] codes = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int length = 0;
			while (reader.hasNext()) {
				int codePoint = reader.nextCodePoint();
				GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
				codes[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + key + length));
				length++;
			}
			Logger3.logError(new String(codes, 0, length) + url, e);
			return true;
		}
		// False means neither prefix matched and the caller should keep looking.
		return false;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		String url = request.getUrl().toString();

		// Boxed Boolean: TRUE, FALSE or null each lead to a different branch below.
		Boolean isAllowedByPred = UrlRouter.getInstance().shouldAllow(Origin.WEB_VIEW, url);

		WebResourceResponse webResourceResponse = null;

		// Boolean.TRUE.equals avoids unboxing a null.
		if (Boolean.TRUE.equals(isAllowedByPred)) {
			short key = (short) (KeySourceD.seed() ^ 0xffffdfcb);
			int[] codes = new int["".length()];
			CodePointReader reader = new CodePointReader("");
			int length = 0;
			while (reader.hasNext()) {
				int codePoint = reader.nextCodePoint();
				GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
				codes[length] = mapper.fromIndex(key + key + length + mapper.toIndex(codePoint));
				length++;
			}
			Logger3.log(new String(codes, 0, length), url);
			// Capture is a second check inside the allowed branch; a URL that is allowed but not
			// captured is only logged.
			if (Interceptor.shouldCapture(url)) {
				short matchKey = (short) (SeedKeys.seed() ^ 0x45ca);
				int[] matchCodes = new int["".length()];
				CodePointReader matchReader = new CodePointReader("");
				int matchLength = 0;
				while (matchReader.hasNext()) {
					int codePoint = matchReader.nextCodePoint();
					GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
					matchCodes[matchLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (matchKey + matchLength));
					matchLength++;
				}
				Logger3.log(new String(matchCodes, 0, matchLength), url);

				// The capture runs only when this config flag is set; otherwise the request is
				// just logged.
				if (CIConfig.getBooleanProperty(StringDecoder.decodeWithKeys("", (short) (SeedKeys.seed() ^ 0x2bb5), (short) (SeedKeys.seed() ^ 0x4dfb)))) {
					Object[] capturedArgs = Interceptor.capture(request, url, appContext, webView);

					// nextInt(15) gives 0 to 14, used as a delay in milliseconds.
					int randomInt = new SecureRandom().nextInt(15);
					Handler handler = new Handler(Looper.getMainLooper());
					Logger3.log(StringDecoder.decodeValue("", (short) (KeySourceD.seed() ^ 0xffffc3ed)), randomInt);
					// The captured arguments are replayed on the main thread's looper after the
					// random delay; this method does not wait for it.
					handler.postDelayed(new RetryRunnable(capturedArgs), randomInt);

				}
			}
		} else {
			// An explicit FALSE blocks the request with an empty response built from two decoded
			// strings and a null body.
			if (Boolean.FALSE.equals(isAllowedByPred)) {
				Logger3.log(StringDecoder.decodeName("", (short) (KeyProviderD.seed() ^ 0xffffa15e)), url);
				return new WebResourceResponse(
						StringDecoder.decodeField("", (short) (SeedKeys.seed() ^ 0x45f6), (short) (SeedKeys.seed() ^ 0x2efd)),
						StringDecoder.decodeRecord("", (short) (KeySourceD.seed() ^ 0xffffabec), (short) (KeySourceD.seed() ^ 0xffffc4e0)),
						null
				);
			} else {
				// Only null reaches the Cordova default handling.
				webResourceResponse = super.shouldInterceptRequest(view, request);
			}
		}

		// Null when allowed, which lets the WebView load the request itself.
		return webResourceResponse;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// External-app handling goes first, so URLs it claims never reach UrlRouter.
		if (handleUrl(url, this.appContext))
			return true;

		if (UrlRouter.getInstance().shouldOverrideUrl(Origin.WEB_VIEW, this.webView, view, url))
			return true;

		// isUnavailable is checked in both branches; a document link that is unavailable skips the
		// dialog and gets the alert.
		if (LinkChecker.isDocumentLink(url, "", "") && !LinkChecker.isUnavailable(url)) {
			// Any open dialog with the same tag is dismissed first, so at most one document dialog
			// is shown.
			AppInfo2.dismissByTag(LinkChecker.getDialogTag());
			LinkChecker.createDialog(url, "", null).show(DeviceStatusManager.getActivity().getFragmentManager(), LinkChecker.getDialogTag());
			return true;
		} else if (LinkChecker.isUnavailable(url)) {
			AppInfo2.showAlert(this.webView.getContext(), null, R.string.link_doc_not_available_msg);
			return true;
		}

		// Everything not handled above goes to the Cordova default.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
