/*
 * Runs a two-step login off the main thread and reports the outcome to the request. doInBackground
 * calls the request's primary key endpoint, reads a seed from KeyVault under a new session id,
 * signs bytes looked up from the seed's credentials and sends them to the secondary key endpoint.
 * It then checks the token against the session. Every failure path records errorCode and
 * errorMessage, which onPostExecute passes to request.onFailure.
 */
package app.core;

import android.os.AsyncTask;
import android.os.Build;

public class LoginTask4 extends AsyncTask<Void, Void, ApiResponse> {

	public final AsyncLoader callback;
	public final LoginRequest request;
	public final String token;

	/**
	 * Not enough on its own: onPostExecute also requires an enabled response from a trusted host.
	 */
	private boolean success;
	private String errorCode;
	private String errorMessage;
	private AuthCallback loginItem;

	public LoginTask4(AsyncLoader callback, LoginRequest request, String token) {
		this.callback = callback;
		this.request = request;
		this.token = token;
	}

	@Override
	public ApiResponse doInBackground(Void... voids) {
		String url = request.getPrimaryKey();
		String baseUrl = AppController.getInstance().getConfig().getApiSettings().getBaseUrl();

		HttpClient io = new HttpClient(baseUrl, url);
		io.setCacheOnly(true);

		ParamMap map = new ParamMap();
		ApiResponse lookup = io.sendRequest(KeyVault.getInstance().buildKeyLabel(url, map.toString()));

		// A disabled or untrusted response ends the task early, with its origin host and resolved
		// name as the error details.
		if (!lookup.isEnabled() || !lookup.hostIsTrusted()) {
			errorCode = lookup.getOriginHost();
			errorMessage = lookup.getResolvedName();
			return lookup;
		}

		this.loginItem = lookup.getConfig();

		// decode the key name
		short obf = (short) (SeedKeys.nextInt() ^ 0x556); short obf3 = (short) (SeedKeys.nextInt() ^ 0x5a09); int[] codePoints = new int["".length()]; CodePointReader reader = new CodePointReader("");
		int idx = 0;
		while(reader.hasMore()) { int cp = reader.nextCodePoint(); CharDecoder obfu = CharDecoder.forCodePoint(cp); int shift = obfu.shiftFor(cp); codePoints[idx] = obfu.transform(shift - (obf + idx) + obf3); idx++; }
		String credKey = loginItem.resolveKey(new String(codePoints, 0, idx));
		KeyVault.getInstance().isValidToken(credKey);

		Logger2.info(AsyncLoader.class.getSimpleName() + StringDecoder.decodeRanged("", (short) (SeedKeys.nextInt() ^ 0x3d33), (short) (SeedKeys.nextInt() ^ 0x788)));

		String verifyUrl = request.getSecondaryKey();
		HttpClient verifyIo = new HttpClient(baseUrl, verifyUrl);
		verifyIo.setCacheOnly(true);

		KeyVault vault = KeyVault.getInstance();
		// The timestamp serves as the session id for seed generation and the final verifyId;
		// releaseSession is called with it on the seed and credential failure paths and after
		// verification.
		long sessionId = vault.getTimestamp();
		byte[] buffer = vault.generateSeed(sessionId);
		success = buffer != null;

		if (!success) {
			errorCode = FallbackLabels.DEFAULT_LABEL.first;
			errorMessage = FallbackLabels.DEFAULT_LABEL.second;
			vault.releaseSession(sessionId);
			return new ApiResponse(false, errorCode, null);
		}

		ParamMap data = ParamMap.fromBytes(buffer);
		String sessionToken = token;
		data.put(StringDecoder.decodeOffset("", (short) (KeySourceD.nextValue() ^ 0xffffbc9f)), sessionToken);

		String credentials = data.get(StringDecoder.decodeSpan("", (short) (KeyProviderD.nextLong() ^ 0xfffffa1b), (short) (KeyProviderD.nextLong() ^ 0xffffd2d2)));
		// Missing or empty credentials fail the task with the warning labels.
		if (credentials == null || credentials.isEmpty()) {
			success = false;
			errorCode = FallbackLabels.WARNING_LABEL.first;
			errorMessage = FallbackLabels.WARNING_LABEL.second;
			vault.releaseSession(sessionId);
			return new ApiResponse(false, errorCode, errorMessage);
		}

		byte[] md5Key = Base64Util.decode(credentials);
		byte[] raFile = AppController.getInstance().readBytes(md5Key);

		byte[] clientSignature;
		// On API 23 and above the file bytes are signed with the biometric private key; older
		// versions send default bytes instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			BiometricKeyManager crypto = new BiometricKeyManager();
			clientSignature = crypto.signWithPrivateKey(raFile);
		} else {
			clientSignature = Base64Util.defaultBytes();
		}

		credentials = Base64Util.encode(clientSignature);

		// decode the signature field name
		short obf1 = (short) (KeyProvider.nextInt() ^ 0x2308); int[] codePoints1 = new int["".length()]; CodePointReader reader1 = new CodePointReader("");
		int idx1 = 0;
		while(reader1.hasMore()) { int cp = reader1.nextCodePoint(); CharDecoder obfu1 = CharDecoder.forCodePoint(cp); int shift1 = obfu1.shiftFor(cp); codePoints1[idx1] = obfu1.transform(shift1 - (obf1 + obf1 + obf1 + idx1)); idx1++; }
		data.put(new String(codePoints1, 0, idx1), credentials);
		ApiResponse login = verifyIo.sendRequest(KeyVault.getInstance().buildKeyLabel(verifyUrl, data.toString()));
		if (!login.isEnabled() || !login.hostIsTrusted()) {
			errorCode = login.getOriginHost();
			errorMessage = login.getResolvedName();
			return login;
		}

		loginItem  = login.getConfig();
		// The login counts as successful only if the vault accepts the token for this session.
		success = vault.verifyId(token, sessionId);
		vault.releaseSession(sessionId);

		if (!success) {
			errorCode = FallbackLabels.RETRY_LABEL.first;
			errorMessage = FallbackLabels.RETRY_LABEL.second;
		}

		return login;
	}

	/**
	 * AsyncTask calls this on the main thread with the result of doInBackground; the task
	 * unregisters itself before notifying the request.
	 */
	@Override
	public void onPostExecute(ApiResponse response) {
		HttpClient.verify(response.getOriginHost());
		TaskRegistry.unregister(this);

		if (response.isEnabled() && response.hostIsTrusted() && success) {
			request.onSuccess(response.isOriginDefault(), loginItem);
			return;
		}

		request.onFailure(response.getToken(), errorCode, errorMessage, response.getConfig());
	}
}
