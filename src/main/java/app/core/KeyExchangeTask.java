/*
 * Runs a two-step key exchange on a background thread and reports the outcome to a
 * KeyExchangeListener. doInBackground sends an init request, keeps its config as the session and
 * reads a token from it. It then builds a seed from the KeyVault, sends it with uniqueId in an
 * exchange request, and checks the returned fields with KeyVault.checkSignature. errorMessage,
 * errorCode, success and session are written there and read by onPostExecute, which picks the
 * succeeded or failed callback.
 */
package app.core;

import android.os.AsyncTask;

public class KeyExchangeTask extends AsyncTask<Void, Void, ApiResponse> {
    public final AsyncLoader2 client;
    public final KeyExchangeListener listener;
    public final String uniqueId;
    private String errorMessage;
    private String errorCode;
    /**
     * Starts false, so any return before the seed step sends onPostExecute down the failure path.
     * It is later set from the seed result and then from checkSignature.
     */
    private boolean success;
    private AuthCallback session;

    public KeyExchangeTask(AsyncLoader2 aHttpClient, KeyExchangeListener callback, String str) {
        this.client = aHttpClient;
        this.listener = callback;
        this.uniqueId = str;
    }

    @Override
    public void onPostExecute(ApiResponse response) {
        // verify and unregister run before either callback, whatever the outcome.
        HttpClient.verify(response.getOriginHost());
        TaskRegistry.unregister(this);
        // All three must hold, because an enabled response from a trusted host still fails when
        // the seed was missing or the signature check failed.
        if (response.isEnabled() && response.hostIsTrusted() && success) {
            this.listener.onExchangeSucceeded(response.isOriginDefault(), this.session);
        } else {
            this.listener.onExchangeFailed(response.getToken(), errorMessage, errorCode, response.getConfig());
        }
    }

    @Override
    public ApiResponse doInBackground(Void... voids) {
        KeyVault keyVault = KeyVault.getInstance();
        String apiBase = AppController.getInstance().getConfig().getServer().getBaseUrl();
        String initUrl = listener.getInitUrl();
        HttpClient httpClient = new HttpClient(apiBase, initUrl);
        httpClient.setCacheOnly(true);
        String dataMapJson = new ParamMap().toString();
        ApiResponse response = httpClient.sendRequest(KeyVault.getInstance().buildKeyLabel(initUrl, dataMapJson));
        if (!response.isEnabled() || !response.hostIsTrusted()) {
            this.errorMessage = response.getOriginHost();
            this.errorCode = response.getResolvedName();
            return response;
        }
        // The init response's config becomes the session. Its tokenKey entry is read here, and the
        // same key is read again from the exchange response's config to get finger.
        this.session = response.getConfig();
        String tokenKey = StringDecoder.decodeWithKeyPair("", (short) (KeyProvider.nextInt() ^ 0x56d7),
            (short) (KeyProvider.nextInt() ^ 0x1a4e));
        String token = this.session.getString(tokenKey);
        KeyVault.getInstance().isValidToken(token);
        String url = this.listener.getExchangeUrl();
        HttpClient httpClient2 = new HttpClient(apiBase, url);
        httpClient2.setCacheOnly(true);
        // The same keyTime ties generateSeed, checkSignature and releaseSession to one vault
        // session. The missing-seed branch releases it before returning.
        long keyTime = keyVault.getTimestamp();
        byte[] seed = keyVault.generateSeed(keyTime);
        this.success = seed != null;
        if (!this.success) {
            this.errorMessage = FallbackLabels.MISSING_SEED.first;
            this.errorCode = FallbackLabels.MISSING_SEED.second;
            keyVault.releaseSession(keyTime);
            return new ApiResponse(false, this.errorMessage, null);
        }
        // The exchange body is the seed turned into a ParamMap, with uniqueId added under a
        // decoded key name.
        ParamMap dataMap2 = ParamMap.fromBytes(seed);
        dataMap2.put(StringDecoder.decodeWithSalt("", (short) (KeySourceD.get() ^ 0xffffe57f),
            (short) (KeySourceD.get() ^ 0xffffb563)), this.uniqueId);
        String dataMapJson2 = dataMap2.toString();
        ApiResponse apiResponse2 = httpClient2.sendRequest(KeyVault.getInstance().buildKeyLabel(url, dataMapJson2));
        if (!apiResponse2.isEnabled() || !apiResponse2.hostIsTrusted()) {
            this.errorMessage = apiResponse2.getOriginHost();
            this.errorCode = apiResponse2.getResolvedName();
            return apiResponse2;
        }
        this.session = apiResponse2.getConfig();
        // Decodes the lookup key of the key label
        short labelKey = (short) (SeedKeys.current() ^ 0x30d7);
        int[] labelChars = new int["".length()];
        CodePointReader labelReader = new CodePointReader("");
        int labelIndex = 0;
        while (labelReader.hasNext()) {
            int codePoint = labelReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            labelChars[labelIndex] = decoder.transform(labelKey + labelIndex + decoder.shiftFor(codePoint));
            labelIndex++;
        }
        // keyLabel and finger both come from the exchange response's config, which replaced the
        // init session above.
        String keyLabel = this.session.getString(new String(labelChars, 0, labelIndex));
        String finger = this.session.getString(tokenKey);
        // success now reflects only the signature check, and releaseSession runs whether or not it
        // passed.
        this.success = keyVault.checkSignature(this.uniqueId, keyTime, keyLabel, finger);
        keyVault.releaseSession(keyTime);
        if (!this.success) {
            this.errorMessage = FallbackLabels.CHECK_FAILED.first;
            this.errorCode = FallbackLabels.CHECK_FAILED.second;
        }
        return apiResponse2;
    }
}
