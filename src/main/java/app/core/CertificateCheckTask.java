/*
 * Checks in the background whether an HTTPS connection to a given URL succeeds, and halts the web
 * view when the TLS handshake fails. doInBackground takes the context, a Cordova or Android web
 * view, the URL and the request method, connects through HttpsConnectionFactory, and clears ok on
 * a handshake failure. onPostExecute then runs on the UI thread and reads ok, not the returned
 * integer, to decide whether to stop the web view and show a dialog.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.cyterex.barclaysnow.R;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.apache.cordova.CordovaWebView;

public class CertificateCheckTask extends AsyncTask<Object, Void, Integer> {

	public Context context;
	/**
	 * Starts true, and only the SSLHandshakeException branch sets it false, so no network, other
	 * errors and success all leave the dialog hidden.
	 */
	public boolean ok;
	public CordovaWebView cordovaWebView;
	public WebView webView;
	public final ArgsTask plugin;
	public URL url;

	private CertificateCheckTask(ArgsTask plugin){
		super();
		this.ok = true;
		this.plugin = plugin;
	}
	
	@Override
	public void onPostExecute(Integer result) {
		if(!ok){
			// At most one of the two web views is non-null, chosen by the type of params[1]; both
			// may be null, in which case nothing is stopped.
			if(this.cordovaWebView != null){
				this.cordovaWebView.stopLoading();
			}
			if(this.webView != null){
				this.webView.stopLoading();
			}
			// The dialog is non-cancelable, so the only way out is the confirm button, whose
			// listener receives this task.
			final InfoDialog dialog = AppInfo2.showDialog(context, R.string.certificate_error_head, R.string.certificate_error_info);
			dialog.setCancelable(false);
			dialog.setConfirmListener(new CertificateErrorListener(this));
		}
	}

	// params: context, web view, url, request method
	@Override
	public Integer doInBackground(Object... params) {
		final String TAG = StringDecoder.Text("", (short) (SeedKeys.seed() ^ 0x5788));
		this.context = (Context) params[0];
		if(params[1] instanceof CordovaWebView){
			this.cordovaWebView = (CordovaWebView) params[1];
		}else if(params[1] instanceof WebView){
			this.webView = (WebView) params[1];
		}

		// Without network nothing is attempted and ok stays true, so no dialog appears.
		if(AppInfo2.isNetworkAvailable(context)){
			// Builds a log label by shifting each code point of a keyed string by twice the key
			// plus its index; the other loops below differ only in the arithmetic.
			short startKey = (short) (KeyProviderD.key() ^ 0xffffb3d5);
			int[] startChars = new int["".length()];
			CodePointReader startReader = new CodePointReader("");
			int startLength = 0;
			while (startReader.hasNext()) {
				int codePoint = startReader.next();
				CharMapper charMapper = CharMapper.of(codePoint);
				startChars[startLength] = charMapper.fromValue(startKey + startKey + startLength + charMapper.toValue(codePoint));
				startLength++;
			}
			try{
				Logger3.logDebug(new String(startChars, 0, startLength), (String)params[2]);
				url = new URL((String)params[2]);
				HttpsURLConnection hostConnection = HttpsConnectionFactory.openConnection(context, url);
				// The method must be set before connect(), and connect() performs the TLS
				// handshake, so a certificate problem surfaces here as SSLHandshakeException.
				hostConnection.setRequestMethod((String)params[3]);
				hostConnection.connect();
				short doneKey = (short) (KeySourceD.key() ^ 0xffff9385);
				int[] doneChars = new int["".length()];
				CodePointReader doneReader = new CodePointReader("");
				int doneLength = 0;
				while (doneReader.hasNext()) {
					int codePoint = doneReader.next();
					CharMapper charMapper = CharMapper.of(codePoint);
					doneChars[doneLength] = charMapper.fromValue(charMapper.toValue(codePoint) - (doneKey + doneLength));
					doneLength++;
				}
				Logger3.logDebug(new String(doneChars, 0, doneLength), url.toString());
			}catch (SSLHandshakeException e) {
				// url is always set in this branch, since the handshake only happens after the URL
				// was parsed.
				ok = false;
				short failKey = (short) (SeedKeys.seed() ^ 0x586d);
				short failShift = (short) (SeedKeys.seed() ^ 0x7743);
				int[] failChars = new int["".length()];
				CodePointReader failReader = new CodePointReader("");
				int failLength = 0;
				while (failReader.hasNext()) {
					int codePoint = failReader.next();
					CharMapper charMapper = CharMapper.of(codePoint);
					failChars[failLength] = charMapper.fromValue(charMapper.toValue(codePoint) - (failKey + failLength) + failShift);
					failLength++;
				}
				Logger3.logDebug(new String(failChars, 0, failLength), new Object[]{(String)params[2]});
				Logger3.logDebug(TAG, e.getLocalizedMessage());
				short errorKey = (short) (KeyProvider.nextInt() ^ 0x3006);
				short errorShift = (short) (KeyProvider.nextInt() ^ 0x3fd2);
				int[] errorChars = new int["".length()];
				CodePointReader errorReader = new CodePointReader("");
				int errorLength = 0;
				while (errorReader.hasNext()) {
					int codePoint = errorReader.next();
					CharMapper charMapper = CharMapper.of(codePoint);
					errorChars[errorLength] = charMapper.fromValue(errorKey + errorLength + charMapper.toValue(codePoint) + errorShift);
					errorLength++;
				}
				Logger3.logErrorMessage(new String(errorChars, 0, errorLength) + url.toString());
				// Saves both the handshake exception and a second exception whose message ends
				// with the URL.
				CrashReporter reporter = new CrashReporter(DeviceStatusManager.getAppConfig(), Thread.getDefaultUncaughtExceptionHandler());
				reporter.saveCrashReport(e);
				reporter.saveCrashReport(new Exception(StringDecoder.decipher("",  (short) (KeyProviderD.key() ^ 0xffffeab7)) + url.toString()));
				return 0;
			}
			catch (Exception e) {
				// Any other failure, such as a malformed URL or an I/O error, is reported but
				// keeps ok true; url may still be null here, and String.valueOf prints it as
				// "null" instead of throwing.
				Logger3.logErrorMessage(StringDecoder.decodePair("",  (short) (KeyProviderD.key() ^ 0xffffc9ed), (short) (KeyProviderD.key() ^ 0xffff82f4)) + String.valueOf(url));
				e.printStackTrace();
				ok = true;
				Logger3.logDebug(StringDecoder.unmask("",  (short) (KeyProviderD.key() ^ 0xffffdc04)), new Object[]{(String)params[2]});
				Logger3.logDebug(TAG, e.getLocalizedMessage());
				CrashReporter reporter = new CrashReporter(DeviceStatusManager.getAppConfig(), Thread.getDefaultUncaughtExceptionHandler());
				reporter.saveCrashReport(e);
				short reportKey = (short) (KeyProvider.nextInt() ^ 0x1555);
				int[] reportChars = new int["".length()];
				CodePointReader reportReader = new CodePointReader("");
				int reportLength = 0;
				while (reportReader.hasNext()) {
					int codePoint = reportReader.next();
					CharMapper charMapper = CharMapper.of(codePoint);
					reportChars[reportLength] = charMapper.fromValue(charMapper.toValue(codePoint) - (reportKey + reportKey + reportLength));
					reportLength++;
				}
				reporter.saveCrashReport(new Exception(new String(reportChars, 0, reportLength) + String.valueOf(url)));
				return 0;
			}
			return 1;

		}else{
			return 0;
		}
	}

}
