/*
 * Runs a two-step exchange with the configured server off the main thread and reports the outcome
 * to a ResultCallback. The first request goes to the callback's path and must come back enabled
 * from a trusted host. Its config supplies values that the KeyVault combines with keyData to
 * produce an encrypted key. That key is Base64-encoded into a parameter map and posted to the
 * callback's next path, after which the vault checks keyData. onPostExecute calls onSuccess only
 * if the final response is good and the check passed; otherwise it calls onFailure with the
 * recorded error fields.
 */
package app.core;

import android.os.AsyncTask;

public class SyncTask2 extends AsyncTask<Void, Void, ApiResponse> {
    /**
     * errorCode, errorMessage, response and verified are written in doInBackground and read in
     * onPostExecute, which AsyncTask runs on the main thread after the background work returns.
     */
    private String errorCode;
    private String errorMessage;
    private AuthCallback response;
    private boolean verified;
    public final char[] keyData;
    public final SessionInfo session;
    public final ResultCallback callback;

    public SyncTask2(SessionInfo session, ResultCallback callback, char[] keyData) {
        this.session = session;
        this.callback = callback;
        this.keyData = keyData;
    }

    @Override
    public void onPostExecute(ApiResponse result) {
        // This also runs on failure paths, before the task is removed from the registry.
        HttpClient.verify(result.getOriginHost());
        TaskRegistry.unregister(this);
        // verified stays false on every early return, so those cases always reach onFailure.
        if (result.isEnabled() && result.hostIsTrusted() && verified) {
            // This passes the first response's config, which may have gained the list copied from
            // the second response.
            callback.onSuccess(response);
        } else {
            callback.onFailure(errorCode, errorMessage, result.getConfig());
        }
    }

    @Override
    public ApiResponse doInBackground(Void... params) {
        ApiResponse error;
        KeyVault vault = KeyVault.getInstance();
        String url = AppController.getInstance().getConfig().getServer().getUrl();
        String path = callback.getPath();
        HttpClient http = new HttpClient(url, path);
        // Both requests are made with setCacheOnly(true).
        http.setCacheOnly(true);
        ApiResponse data = http.sendRequest(vault.buildKeyLabel(path, null));

        // Either check failing ends the task here, keeping the response's own host and name as the
        // error pair.
        if (!data.isEnabled() || !data.hostIsTrusted()) {
            this.errorCode = data.getOriginHost();
            this.errorMessage = data.getResolvedName();
            return data;
        }

        this.response = data.getConfig();
        String encodedKey = this.response.hashKey(StringDecoder.decodeKey("", (short) (KeyProvider.key() ^ 0x2e20)));
        short base = (short) (KeySource.key() ^ 0xfffffa5f);
        short offset = (short) (KeySource.key() ^ 0xffff9479);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[i] = codec.encode(base + i + codec.decode(ch) - offset);
            i++;
        }
        String keyParam = this.response.hashKey(new String(codes, 0, i));
        String keyOption = this.response.hashKey(StringDecoder.decodePart("", (short) (SeedKeys.key() ^ 0x5d02)));
        String nextPath = this.callback.getNextPath();
        String encryptedData = null;
        // A null result means the key could not be produced; a failed response with the
        // ENCRYPT_ERROR labels is returned and no second request is made.
        byte[] encryptedKey = vault.getEncryptedKey(Base64Util.decode(encodedKey), keyParam, keyOption, this.keyData);

        if (encryptedKey == null) {
            this.errorCode = FallbackLabels.ENCRYPT_ERROR.first;
            this.errorMessage = FallbackLabels.ENCRYPT_ERROR.second;
            error = new ApiResponse(false, this.errorCode, null);
            return error;
        } else {
            ParamMap requestParams = new ParamMap();
            String encoded = Base64Util.encode(encryptedKey);
            short mask = (short) (MaskSource.key() ^ 0xffffddfc);
            int[] keyCodes = new int["".length()];
            CharCursor keyCursor = new CharCursor("");
            int j = 0;
            while (keyCursor.hasNext()) {
                int ch = keyCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                keyCodes[j] = codec.encode(codec.decode(ch) - (mask + mask + j));
                j++;
            }
            String key = new String(keyCodes, 0, j);
            requestParams.put(key, encoded);
            encryptedData = requestParams.toString();
            byte[] payload = vault.buildKeyLabel(nextPath, encryptedData);
            HttpClient http2 = new HttpClient(url, nextPath);
            http2.setCacheOnly(true);
            ApiResponse response = http2.sendRequest(payload);

            // These are recorded even when the second request succeeds, but the caller only
            // receives them on failure.
            this.errorCode = response.getOriginHost();

            this.errorMessage = response.getResolvedName();
            AuthCallback result2 = response.getConfig();
            String hashedKey = StringDecoder.decodeLabel("", (short) (SeedKeys.key() ^ 0x5781), (short) (SeedKeys.key() ^ 0x3fbc));
            ItemList2 account2 = result2.getList(hashedKey);

            // The list is copied under the same name into the first response's config only when it
            // is present.
            if(account2 != null) {
                this.response.storeItem(hashedKey, account2);
            }

            // A failed check overrides the recorded error with the DECRYPT_ERROR labels, though
            // the second response is still returned.
            verified = vault.checkPin(this.keyData);
            if(!verified) {
                this.errorCode = FallbackLabels.DECRYPT_ERROR.first;
                this.errorMessage = FallbackLabels.DECRYPT_ERROR.second;
            }
            return response;
        }
    }
}
