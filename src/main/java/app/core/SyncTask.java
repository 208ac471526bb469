/*
 * Runs a two-step device registration off the main thread. It clears cookies and session state,
 * then posts a first request carrying the client ID, account, device and security-level
 * parameters. Only if that succeeds does it post a confirmation carrying an optional device public
 * key, and then stores the returned values through KeyVault. The vault session opened at the start
 * is closed on both the early-return path and the confirm path. The fields errorCode, errorDetail,
 * cipher and saved are written in doInBackground and read in onPostExecute, which picks the
 * listener's success or failure callback.
 */
package app.core;

import android.os.AsyncTask;
import android.os.Build;

public class SyncTask extends AsyncTask<Void, Void, ApiResponse> {
    public final SyncListener listener;
    public final String key;
    public final String baseUrl;
    /**
     * Passed unchanged to saveCredentials at the end of a successful confirm step.
     */
    public final char[] secret;
    public final SessionHolder session;
    /**
     * Overwritten after each response, and replaced by the SAVE_FAILED pair when saving fails;
     * handed to onFailure together with errorDetail.
     */
    private String errorCode;
    private String errorDetail;
    /**
     * Holds the data of the latest response, so after the confirm step it no longer refers to the
     * first response; it is null-checked before the final token read.
     */
    private AuthCallback cipher;
    /**
     * Stays false unless the confirm step succeeds and saveCredentials returns true; onPostExecute
     * requires it for success even when the response itself succeeded.
     */
    private boolean saved;

    /**
     * Stores its arguments without checks; key must be Base64 text because it is decoded when the
     * first request is built, and baseUrl is combined with each path the listener supplies.
     */
    public SyncTask(SessionHolder sessionHolder, SyncListener syncListener, String str, String str2, char[] cArr) {
        this.session = sessionHolder;
        this.listener = syncListener;
        this.key = str;
        this.baseUrl = str2;
        this.secret = cArr;
    }

    /**
     * Builds and sends both requests in sequence on the background thread and returns whichever
     * response ended the flow: the first one if it failed, otherwise the confirm response.
     */
    @Override
    public ApiResponse doInBackground(Void... voidArr) {
        // Cookies and the held session are cleared first so the registration does not reuse state
        // from an earlier session.
        AppController.getInstance().clearCookies();
        SessionHolder.reset(this.session);
        ResourceCache.preloadResources();
        KeyVault vault = KeyVault.getInstance();
        String registerPath = this.listener.getRegisterPath();
        StringBuilder logBuilder = new StringBuilder();
        // Inline literals are decoded code point by code point with a per-string shift.
        short logShift = (short) (KeySourceD.seed() ^ 0xffffbc5d);
        // Each input code point yields exactly one output code, so an array sized to the source
        // length is enough; logCount records how many slots were filled, and only that many are
        // used for the String.
        int[] logCodes = new int["".length()];
        CodePointIterator logReader = new CodePointIterator("");
        int logCount = 0;
        while (logReader.hasNext()) {
            int codePoint = logReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Subtracts three times the shift plus the position index; for example, with shift 2,
            // the code 100 at index 1 becomes 100 - (6 + 1) = 93, so equal characters map
            // differently at each position.
            logCodes[logCount] = codec.fromCode(codec.toCode(codePoint) - (logShift + logShift + logShift + logCount));
            logCount++;
        }
        // logPrefix is reused when logging the confirm path, so both paths are logged with the
        // same prefix.
        String logPrefix = new String(logCodes, 0, logCount);
        Logger2.log(logBuilder.append(logPrefix).append(registerPath).toString());
        // This session ID is passed to both request builders and both HTTP clients, and it must be
        // closed on every return path.
        long sessionId = vault.openSession();
        ParamMap paramMap = new ParamMap();
        String clientId = AppController.getInstance().getClientId();
        paramMap.put(StringDecoder.decodeShifted("", (short) (KeySourceD.seed() ^ 0xffffbd9f)), clientId);
        Account2 account = AppController.getInstance().getAccount();
        String profileValue = account.getProfile().getValue();
        short profileShift = (short) (KeyProvider.seed() ^ 0xd54);
        int[] profileCodes = new int["".length()];
        CodePointIterator profileReader = new CodePointIterator("");
        int profileCount = 0;
        while (profileReader.hasNext()) {
            int codePoint = profileReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Same scheme with a single shift: code minus (shift + index).
            profileCodes[profileCount] = codec.fromCode(codec.toCode(codePoint) - (profileShift + profileCount));
            profileCount++;
        }
        paramMap.put(new String(profileCodes, 0, profileCount), profileValue);
        short fixedBase = (short) (KeyProviderD.seed() ^ 0xffffe8d6);
        short fixedOffset = (short) (KeyProviderD.seed() ^ 0xffff9b62);
        int[] fixedCodes = new int["".length()];
        CodePointIterator fixedReader = new CodePointIterator("");
        int fixedCount = 0;
        while (fixedReader.hasNext()) {
            int codePoint = fixedReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Adds instead of subtracting: base + index + code - offset; with base 10, offset 4,
            // index 0 and code 50 the result is 56.
            fixedCodes[fixedCount] = codec.fromCode(fixedBase + fixedCount + codec.toCode(codePoint) - fixedOffset);
            fixedCount++;
        }
        paramMap.put(new String(fixedCodes, 0, fixedCount), StringDecoder.decodeOffset("", (short) (KeySourceD.seed() ^ 0xffffd3bc)));
        String manufacturer = Build.MANUFACTURER;
        short manufacturerShift = (short) (KeyProviderD.seed() ^ 0xffffcc84);
        int[] manufacturerCodes = new int["".length()];
        CodePointIterator manufacturerReader = new CodePointIterator("");
        int manufacturerCount = 0;
        while (manufacturerReader.hasNext()) {
            int codePoint = manufacturerReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Two times the shift plus the index is subtracted here.
            manufacturerCodes[manufacturerCount] = codec.fromCode(codec.toCode(codePoint) - (manufacturerShift + manufacturerShift + manufacturerCount));
            manufacturerCount++;
        }
        paramMap.put(new String(manufacturerCodes, 0, manufacturerCount), manufacturer);
        String model = Build.MODEL;
        paramMap.put(StringDecoder.decodePair("", (short) (KeySourceD.seed() ^ 0xffffe1a6), (short) (KeySourceD.seed() ^ 0xffffe07c)), model);
        boolean enabled = account.isEnabled();
        String primaryLabel = StringDecoder.decodeMixed("", (short) (SeedKeys.seed() ^ 0x77cd), (short) (SeedKeys.seed() ^ 0x4ba4));
        String secondaryLabel = StringDecoder.decodeMasked("", (short) (KeyProvider.seed() ^ 0x1fd0));
        // An enabled account sends primaryLabel, and a disabled one sends secondaryLabel.
        String enabledLabel = enabled ? primaryLabel : secondaryLabel;
        paramMap.put(StringDecoder.decodeKeyed("", (short) (KeySourceD.seed() ^ 0xffffa33d), (short) (KeySourceD.seed() ^ 0xffffc903)), enabledLabel);
        String release = Build.VERSION.RELEASE;
        short releaseShift = (short) (SeedKeys.seed() ^ 0x68ee);
        int[] releaseCodes = new int["".length()];
        CodePointIterator releaseReader = new CodePointIterator("");
        int releaseCount = 0;
        while (releaseReader.hasNext()) {
            int codePoint = releaseReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            releaseCodes[releaseCount] = codec.fromCode(codec.toCode(codePoint) - (releaseShift + releaseShift + releaseShift + releaseCount));
            releaseCount++;
        }
        paramMap.put(new String(releaseCodes, 0, releaseCount), release);
        int level = vault.getSecurityLevel();
        // A level of 16 or more counts as strong; for example, level 20 sends secondaryLabel and
        // level 8 sends primaryLabel, which is the reverse of the enabled mapping above.
        boolean strong = level >= 16;
        String levelText = Integer.toString(level);
        paramMap.put(StringDecoder.decodeShifted("", (short) (KeyProvider.seed() ^ 0x1ad9)), levelText);
        paramMap.put(StringDecoder.decodeRotated("", (short) (SeedKeys.seed() ^ 0x6882)), strong ? secondaryLabel : primaryLabel);
        // The listener's extra parameters are added after all built-in entries, and only when
        // there are any.
        ParamMap paramMap2 = new ParamMap(this.listener.getExtraParams());
        if (paramMap2.size() != 0) {
            paramMap.putAll(paramMap2);
        }
        // The parameter log line is written only when the map has entries.
        if (!paramMap.isEmpty()) {
            StringBuilder paramsLog = new StringBuilder();
            short paramsBase = (short) (KeyProvider.seed() ^ 0x1ef5);
            short paramsOffset = (short) (KeyProvider.seed() ^ 0x3216);
            int[] paramsCodes = new int["".length()];
            CodePointIterator paramsReader = new CodePointIterator("");
            int paramsCount = 0;
            while (paramsReader.hasNext()) {
                int codePoint = paramsReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                paramsCodes[paramsCount] = codec.fromCode(paramsBase + paramsCount + codec.toCode(codePoint) - paramsOffset);
                paramsCount++;
            }
            Logger2.log(paramsLog.append(new String(paramsCodes, 0, paramsCount)).append(paramMap.toString()).toString());
        }
        // The request body is built from the session, the register path, the map's string form and
        // the Base64-decoded key bytes.
        byte[] request = vault.buildRequest(sessionId, registerPath, paramMap.toString(), Base64Util.decodeString(this.key));
        HttpClient httpClient = new HttpClient(this.baseUrl, registerPath);
        httpClient.setSessionId(sessionId);
        ApiResponse response = httpClient.post(request);
        // Error fields and data are stored before the success check so that a failed first step
        // still reports its code, message and data.
        this.errorCode = response.getCode();
        this.errorDetail = response.getMessage();
        this.cipher = response.getData();
        // The flow continues only when the response is both successful and valid; otherwise it
        // falls through to close the session and return this first response.
        if (response.isSuccessful() && response.isValid()) {
            AuthCallback firstData = this.cipher;
            short firstShift = (short) (SeedKeys.seed() ^ 0x1487);
            int[] firstCodes = new int["".length()];
            CodePointIterator firstReader = new CodePointIterator("");
            int firstCount = 0;
            while (firstReader.hasNext()) {
                int codePoint = firstReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                firstCodes[firstCount] = codec.fromCode(firstShift + firstShift + firstShift + firstCount + codec.toCode(codePoint));
                firstCount++;
            }
            String firstValue = firstData.getString(new String(firstCodes, 0, firstCount));
            AuthCallback secondData = this.cipher;
            short secondShift = (short) (SeedKeys.seed() ^ 0x4694);
            int[] secondCodes = new int["".length()];
            CodePointIterator secondReader = new CodePointIterator("");
            int secondCount = 0;
            while (secondReader.hasNext()) {
                int codePoint = secondReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                secondCodes[secondCount] = codec.fromCode(codec.toCode(codePoint) - (secondShift + secondShift + secondCount));
                secondCount++;
            }
            String secondValue = secondData.getString(new String(secondCodes, 0, secondCount));
            String defaultKey = this.cipher.getString(StringDecoder.decodePair("", (short) (KeyProvider.seed() ^ 0xc78), (short) (KeyProvider.seed() ^ 0x79b7)));
            String secondaryKey = this.cipher.getString(StringDecoder.decodeMixed("", (short) (KeySourceD.seed() ^ 0xffffb49d), (short) (KeySourceD.seed() ^ 0xffffe425)));
            AuthCallback tokenData = this.cipher;
            short tokenShift = (short) (KeyProvider.seed() ^ 0x401c);
            int[] tokenCodes = new int["".length()];
            CodePointIterator tokenReader = new CodePointIterator("");
            int tokenCount = 0;
            while (tokenReader.hasNext()) {
                int codePoint = tokenReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                tokenCodes[tokenCount] = codec.fromCode(tokenShift + tokenCount + codec.toCode(codePoint));
                tokenCount++;
            }
            // tokenKey is kept so that the token can be read again from the confirm response at
            // the end.
            String tokenKey = new String(tokenCodes, 0, tokenCount);
            String pendingToken = tokenData.getString(tokenKey);
            // The pending token is handed to the vault before the confirm request is built.
            vault.setPendingToken(pendingToken);
            String confirmPath = this.listener.getConfirmPath();
            Logger2.log(logPrefix + confirmPath);
            byte[] keyBytes = null;
            // The key pair is set up only on API level 23 and above; on older versions keyBytes
            // stays null and the confirm request is built without a key.
            if (Build.VERSION.SDK_INT >= 23) {
                new BiometricKeyManager().initKey();
                String publicKey = new BiometricKeyManager().getPublicKey();
                // A null public key also leaves keyBytes null, with no error raised.
                if (publicKey != null) {
                    keyBytes = Base64Util.decodeBytes(publicKey.getBytes());
                    StringBuilder keyLog = new StringBuilder();
                    short keyBase = (short) (KeyProvider.seed() ^ 0x45c5);
                    short keyOffset = (short) (KeyProvider.seed() ^ 0x3d1b);
                    int[] keyCodes = new int["".length()];
                    CodePointIterator keyReader = new CodePointIterator("");
                    int keyCount = 0;
                    while (keyReader.hasNext()) {
                        int codePoint = keyReader.next();
                        CharCodec codec = CharCodec.forCodePoint(codePoint);
                        keyCodes[keyCount] = codec.fromCode(codec.toCode(codePoint) - (keyBase + keyCount) - keyOffset);
                        keyCount++;
                    }
                    Logger2.log(keyLog.append(new String(keyCodes, 0, keyCount)).append(Base64Util.encodeToString(keyBytes)).toString());
                }
            }
            // The confirm request reuses the same session and carries defaultKey taken from the
            // first response.
            byte[] confirmRequest = vault.buildConfirmRequest(sessionId, confirmPath, keyBytes, defaultKey);
            HttpClient httpClient2 = new HttpClient(this.baseUrl, confirmPath);
            httpClient2.setSessionId(sessionId);
            ApiResponse confirmResponse = httpClient2.post(confirmRequest);
            // Overwriting the fields here means that a failed confirm step reports its own errors,
            // not those of the first step.
            this.errorCode = confirmResponse.getCode();
            this.errorDetail = confirmResponse.getMessage();
            this.cipher = confirmResponse.getData();
            // Keys are stored and credentials saved only after the confirm step succeeds, and
            // saved records whether saving worked.
            if (confirmResponse.isSuccessful() && confirmResponse.isValid()) {
                KeyVault.setDefaultKey(defaultKey);
                vault.setSecondaryKey(secondaryKey);
                this.saved = vault.saveCredentials(sessionId, firstValue, secondValue, vault.getDeviceKey(), pendingToken, this.secret);
                // When saving fails, the response still reads as successful, so these labels give
                // onFailure a meaningful code and message.
                if (!this.saved) {
                    this.errorCode = FallbackLabels.SAVE_FAILED.first;
                    this.errorDetail = FallbackLabels.SAVE_FAILED.second;
                }
            }
            // The session is closed before the token is read, and the token read below does not
            // use the session.
            vault.closeSession(sessionId);
            AuthCallback authCallback = this.cipher;
            // cipher holds the confirm response's data here and can be null; the token is read
            // with the same key used for the pending token.
            if (authCallback != null) {
                vault.setToken(authCallback.getString(tokenKey));
            }
            return confirmResponse;
        }
        vault.closeSession(sessionId);
        return response;
    }

    /**
     * Runs on the main thread after doInBackground. It first passes the response code to
     * HttpClient and unregisters this task, then reports success only when the response is
     * successful and valid and the credentials were saved.
     */
    @Override
    public void onPostExecute(ApiResponse response) {
        HttpClient.handleCode(response.getCode());
        TaskRegistry.remove(this);
        if (response.isSuccessful() && response.isValid() && this.saved) {
            this.listener.onSuccess();
        } else {
            // Failure receives the response status plus the code, message and data from the last
            // step that ran, or the SAVE_FAILED pair.
            this.listener.onFailure(response.getStatus(), this.errorCode, this.errorDetail, this.cipher);
        }
    }
}
