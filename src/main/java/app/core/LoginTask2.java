/*
 * Runs one request on a background thread and reports the outcome to a LoginListener.
 * doInBackground sends a cache-only request to the configured host for a label built by KeyVault.
 * When the response is enabled and its host trusted, it keeps the response's config as token and
 * checks one of its fields with isValidToken; otherwise it records origin host and resolved name
 * as error title and body. onPostExecute calls HttpClient.verify, unregisters the task and picks
 * onSuccess or onFailure.
 */
package app.core;

import android.os.AsyncTask;

public class LoginTask2 extends AsyncTask<Void, Void, ApiResponse> {
    public final LoginListener listener;
    public final String path;
    public final Session session;
    private AuthCallback token;
    /**
     * Stays true unless the success path checks the token; the failure callback never receives it.
     */
    private boolean tokenValid = true;
    private String errorTitle;
    private String errorBody;

    public LoginTask2(Session session, String path, LoginListener listener) {
        this.session = session;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public ApiResponse doInBackground(Void... params) {
        KeyVault api = KeyVault.getInstance();
        String host = AppController.getInstance().getConfig().getServer().getHost();
        HttpClient client = new HttpClient(host, path);
        client.setCacheOnly(true);
        ParamMap map = new ParamMap();
        String actualPath = api.buildKeyLabel(path, map.toString());
        ApiResponse response = client.sendRequest(actualPath);
        // onPostExecute re-tests these same two conditions to choose the listener callback.
        if (response.isEnabled() && response.hostIsTrusted()) {
            token = response.getConfig();
            short key = (short) (KeySourceD.seed() ^ 0xffff9883);
            int[] fieldChars = new int["4&".length()];
            CodePointReader reader = new CodePointReader("4&");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphTable table = GlyphTable.of(codePoint);
                fieldChars[length] = table.charFor(key + key + length + table.ordinalOf(codePoint));
                length++;
            }
            tokenValid = api.isValidToken(token.getField(new String(fieldChars, 0, length)));
        } else {
            // On this path token is never assigned, so onFailure receives null for it along with
            // these two strings.
            errorTitle = response.getOriginHost();
            errorBody = response.getResolvedName();
        }
        return response;
    }

    @Override
    public void onPostExecute(ApiResponse result) {
        HttpClient.verify(result.getOriginHost());
        TaskRegistry.unregister(LoginTask2.this);
        if (!result.isEnabled() || !result.hostIsTrusted()) {
            listener.onFailure(result.getToken(), errorTitle, errorBody, token);
        } else {
            listener.onSuccess(tokenValid, token);
        }
    }
}
