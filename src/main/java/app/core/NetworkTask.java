/*
 * Sends one encrypted request off the main thread and reports the result to a callback.
 * doInBackground reads the proxy, the target URL and the account id, gets two properties from
 * authCallback, and encrypts the payload with KeyVault; if that fails it returns an error response
 * without sending. Otherwise it builds a parameter map from the encoded payloads, account id,
 * label and the callback's own params, wraps it with KeyVault and sends it through HttpClient.
 * onPostExecute then checks the headers, unregisters the task and marks the account tracker a
 * success or a failure before calling the matching callback.
 */
package app.core;

import android.os.AsyncTask;

public class NetworkTask extends AsyncTask<Void, Void, ApiResponse> {

	public final AccountManager session;
	public final RequestCallback callback;
	public final AuthCallback authCallback;
	/**
	 * Sent both as plain Base64 and, after encryption, as a second Base64 value.
	 */
	public final byte[] payload;
	public final char[] key;
	public final String label;
	/**
	 * Set in doInBackground and read again in onPostExecute for the error callback.
	 */
	private String url;
	/**
	 * Only set when encryption fails.
	 */
	private String errorCode = null;
	private String errorMessage = null;

	public NetworkTask(final AccountManager session, final RequestCallback callback, final AuthCallback authCallback, byte[] payload, char[] key, String label) {
		this.session = session;
		this.callback = callback;
		this.authCallback = authCallback;
		this.payload = payload;
		this.key = key;
		this.label = label;
	}

	@Override
	public ApiResponse doInBackground(final Void... params) {
		// Appconfig
		String proxy = AppController.getInstance().getConfig().getNetworkConfig().getProxy();

		// Params
		this.url = this.callback.getUrl();
		// Read through the session's tracker, which onPostExecute also marks.
		String accountId = AccountManager.getTracker(this.session).getAccountId();
		short authTokenKey = (short) (KeyProviderD.seed() ^ 0xffffe8da);
		int[] authTokenCodes = new int["".length()];
		CodePointReader authTokenReader = new CodePointReader("");
		int authTokenLength = 0;
		while (authTokenReader.hasNext()) {
			int codePoint = authTokenReader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			// Moves each index down by the key plus the position, giving the property name used
			// for the auth token.
			authTokenCodes[authTokenLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (authTokenKey + authTokenLength));
			authTokenLength++;
		}
		String authToken = this.authCallback.getProperty(new String(authTokenCodes, 0, authTokenLength));
		String customPropertyName = this.authCallback.getProperty(StringDecoder.decodeWithKeys("", (short) (SeedKeys.seed() ^ 0x5e33), (short) (SeedKeys.seed() ^ 0x55ef)));

		// Encrypt payload
		byte[] encryptedPayload = KeyVault.getInstance().getEncryptedKey(this.payload, authToken, customPropertyName, this.key);

		// A null result stops the task: the error response carries the URL and a fallback message
		// and no request is sent.
		if (encryptedPayload == null) {
			this.errorCode = FallbackLabels.ENCRYPTION_ERROR.first;
			this.errorMessage = FallbackLabels.ENCRYPTION_ERROR.second;

			ApiResponse apiResponse = new ApiResponse(false, this.errorCode, null);
			apiResponse.setUrl(this.url);
			apiResponse.setErrorMessage(this.errorMessage);
			return apiResponse;
		}

		// Build Params Payload
		ParamMap p = new ParamMap();
		// Despite its name, this holds the Base64 form of the raw payload, not a URL.
		final String baseUrl = Base64Util.encode(this.payload);
		p.put(StringDecoder.decodeValue("", (short) (KeyProvider.seed() ^ 0x66e9)), baseUrl);
		final String base64EncryptedPayload = Base64Util.encode(encryptedPayload);
		p.put(StringDecoder.decodeName("", (short) (KeyProviderD.seed() ^ 0xffffef45)), base64EncryptedPayload);
		p.put(StringDecoder.decodeField("", (short) (KeyProvider.seed() ^ 0x5462), (short) (KeyProvider.seed() ^ 0x36f8)), accountId);
		p.put(StringDecoder.decodeRecord("", (short) (KeyProvider.seed() ^ 0x3653), (short) (KeyProvider.seed() ^ 0x6377)), this.label);

		// Custom Request Params
		p.putAll(this.callback.getParams());

		// Build Request Payload
		byte[] requestPayload = KeyVault.getInstance().buildKeyLabel(this.url, p.toString());

		// Fire Now
		final HttpClient client = new HttpClient(proxy, this.url);
		// Cache-only is set on every request this task sends.
		client.setCacheOnly(true);
		return client.sendRequest(requestPayload);
	}

	@Override
	public void onPostExecute(ApiResponse apiResponse) {
		// Runs before anything else, so the headers are checked on success and error alike.
		HttpClient.verify(apiResponse.getHeaders());

		// Unregistered before the callbacks run, so a callback that starts a new task does not
		// find this one still registered.
		TaskRegistry.unregister(this);

		// Success
		if (apiResponse.isSuccess() && apiResponse.hasData()) {
			// Both success and data are needed; a successful response with no data goes to
			// onError.
			AccountManager.getTracker(this.session).markSuccess();
			this.callback.onSuccess(apiResponse.getData(), apiResponse.getCode());
		}

		// Error
		else {
			// Also reached by the encryption-failure response, whose code and message were set in
			// doInBackground.
			AccountManager.getTracker(this.session).markFailure();
			this.callback.onError(this.url, apiResponse.getCode(), apiResponse.getHeaders(), apiResponse.getError());
		}
	}
}
