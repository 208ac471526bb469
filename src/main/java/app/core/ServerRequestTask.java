/*
 * Sends a request on a background thread and reports the result on the UI thread. doInBackground
 * copies the headers into parameters, builds a body from the name and those parameters, and sends
 * it through a cache-only HttpClient. It saves the body text, the error text and the session
 * config into fields. When the response is enabled and the host trusted, it also checks the
 * password, applies config values to AppConfig and reads an item list. onPostExecute verifies the
 * origin host and unregisters the task. It then calls onSuccess followed by clearEntriesOf, or
 * calls onFailure with the saved fields.
 */
package app.core;

import android.os.AsyncTask;

import java.util.HashMap;

public class ServerRequestTask extends AsyncTask<Void, Void, ApiResponse> {
    public final PasswordChecker callback;
    /**
     * errorText, responseBody and session are written in doInBackground and read in onPostExecute,
     * which AsyncTask runs afterwards.
     */
    private String errorText;
    public final HashMap headers;
    public final VerificationCallback listener;
    public final String name;
    /**
     * Stays null unless the response passes both checks; onPostExecute passes it to
     * clearEntriesOf.
     */
    private ItemList2 pendingResult = null;
    private AuthCallback session;
    /**
     * Held by reference and handed to checkPassword unchanged.
     */
    public final char[] password;
    private String responseBody;

    public ServerRequestTask(PasswordChecker callback, HashMap headers, String name, char[] password, VerificationCallback listener) {
        this.callback = callback;
        this.headers = headers;
        this.name = name;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void onPostExecute(ApiResponse response) {
        // Runs for every response, successful or not, before the task leaves the registry.
        HttpClient.verify(response.getOriginHost());
        TaskRegistry.unregister(this);
        // Uses the same two checks as doInBackground on the same response object.
        if (response.isEnabled() && response.hostIsTrusted()) {
            VerificationCallback verificationCallback = this.listener;
            String keyName = this.name;
            boolean originDefault = response.isOriginDefault();
            AuthCallback authCallback = this.session;
            verificationCallback.onSuccess(keyName, originDefault, authCallback);
            // Runs after onSuccess and uses the item list read during the background step.
            PasswordChecker.clearEntriesOf(this.callback, this.pendingResult);
            return;
        }
        // The failure path gets the body and error text saved in doInBackground, which are set
        // even when the checks fail.
        this.listener.onFailure(this.name, this.session, this.responseBody, this.errorText);
    }

    @Override
    public ApiResponse doInBackground(Void... voids) {
        ParamMap params = new ParamMap();
        // Null headers leave the parameters empty rather than failing.
        if (this.headers != null) {
            params.putAll(this.headers);
        }
        String apiBaseUrl = AppController.getInstance().getConfig().getServer().getBaseUrl();
        // A copy of params is stringified, and the body is built from that string and the name.
        byte[] body = KeyVault.getInstance().buildKeyLabel(this.name, new ParamMap(params).toString());
        HttpClient client = new HttpClient(apiBaseUrl, this.name);
        // Cache-only mode is set before the request is sent.
        client.setCacheOnly(true);
        ApiResponse response = client.sendRequest(body);
        // These three are saved for every response, because onPostExecute's failure call needs
        // them too.
        this.responseBody = response.getOriginHost();
        this.errorText = response.getResolvedName();
        this.session = response.getConfig();
        // The session is read for further values only when the response passes both checks.
        if (response.isEnabled() && response.hostIsTrusted()) {
            AuthCallback authCallback = this.session;
            short key1 = (short) (KeySourceD.seed() ^ 0xffffa1c6);
            short key2 = (short) (KeySourceD.seed() ^ 0xffffcd50);
            int[] decoded = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                decoded[i] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + i) - key2);
                i++;
            }
            String checkedValue = authCallback.getString(new String(decoded, 0, i));
            short key3 = (short) (KeySourceD.seed() ^ 0xfffff967);
            int[] decoded2 = new int["".length()];
            CodePointReader codePointReader2 = new CodePointReader("");
            int i2 = 0;
            while (codePointReader2.hasNext()) {
                int codePoint2 = codePointReader2.nextCodePoint();
                CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
                decoded2[i2] = decoder2.transform(decoder2.shiftFor(codePoint2) - (key3 + key3 + key3 + i2));
                i2++;
            }
            String str = new String(decoded2, 0, i2);
            // Null and empty values both skip the log line and the password check.
            if (checkedValue != null && !"".equals(checkedValue)) {
                Logger2.log(StringDecoder.decodeMessage("", (short) (KeyProviderD.value() ^ 0xffffe8cc))
                        + checkedValue + str);
                // The password check receives the callback, the value read from the session and
                // the stored password array.
                PasswordChecker.checkPassword(this.callback, checkedValue, this.password);
            }
            AuthCallback authCallback2 = this.session;
            short key4 = (short) (SeedKeys.nextKey() ^ 0x16c7);
            int[] decoded4 = new int["".length()];
            CodePointReader codePointReader4 = new CodePointReader("");
            int i4 = 0;
            while (codePointReader4.hasNext()) {
                int codePoint4 = codePointReader4.nextCodePoint();
                CharDecoder decoder4 = CharDecoder.forCodePoint(codePoint4);
                decoded4[i4] = decoder4.transform(decoder4.shiftFor(codePoint4) - (key4 + i4));
                i4++;
            }
            AuthCallback childConfig = authCallback2.getChild(new String(decoded4, 0, i4));
            // AppConfig is replaced only when the session has this child section; otherwise the
            // current config stays.
            if (childConfig != null) {
                Logger2.log(StringDecoder.decodeMessagePair("", (short) (KeyProvider.nextInt() ^ 0x24ee), (short) (KeyProvider.nextInt() ^ 0x375)));
                AppConfig.setConfig(childConfig);
            }

            AuthCallback authCallback3 = this.session;
            short key5 = (short) (SeedKeys.nextKey() ^ 0x64e9);
            int[] decoded5 = new int["".length()];
            CodePointReader codePointReader5 = new CodePointReader("");
            int i5 = 0;
            while (codePointReader5.hasNext()) {
                int codePoint5 = codePointReader5.nextCodePoint();
                CharDecoder decoder5 = CharDecoder.forCodePoint(codePoint5);
                decoded5[i5] = decoder5.transform((((key5 + key5) + key5) + i5) + decoder5.shiftFor(codePoint5));
                i5++;
            }
            String extraValue = authCallback3.getString(new String(decoded5, 0, i5));
            // Only a non-empty value is logged and written to AppConfig.
            if (extraValue != null && !"".equals(extraValue)) {
                StringBuilder stringBuilder2 = new StringBuilder();
                short key6 = (short) (KeySourceD.seed() ^ 0xffffe599);
                int[] decoded6 = new int["".length()];
                CodePointReader codePointReader6 = new CodePointReader("");
                int i6 = 0;
                while (codePointReader6.hasNext()) {
                    int codePoint6 = codePointReader6.nextCodePoint();
                    CharDecoder decoder6 = CharDecoder.forCodePoint(codePoint6);
                    decoded6[i6] = decoder6.transform(decoder6.shiftFor(codePoint6) - (key6 + key6 + i6));
                    i6++;
                }
                Logger2.log(stringBuilder2.append(new String(decoded6, 0, i6)).append(extraValue).append(str).toString());
                AppConfig.putString(extraValue);
            }
            AuthCallback authCallback4 = this.session;
            short nextInt = (short) (KeyProvider.nextInt() ^ 0x2cf2);
            short nextInt2 = (short) (KeyProvider.nextInt() ^ 0x7c18);
            int[] decoded7 = new int["".length()];
            CodePointReader codePointReader7 = new CodePointReader("");
            int i7 = 0;
            while (codePointReader7.hasNext()) {
                int codePoint7 = codePointReader7.nextCodePoint();
                CharDecoder decoder7 = CharDecoder.forCodePoint(codePoint7);
                decoded7[i7] = decoder7.transform(decoder7.shiftFor(codePoint7) - (nextInt + i7) + nextInt2);
                i7++;
            }
            // Stored last, and later handed to clearEntriesOf in onPostExecute.
            this.pendingResult = authCallback4.getItemList(new String(decoded7, 0, i7));
        }
        // The response is returned on both paths, and AsyncTask passes it to onPostExecute.
        return response;
    }
}
