/*
 * Runs a login check off the main thread and reports the outcome to a LoginPresenter.
 * doInBackground sends a request for the presenter's action, reads three fields from the payload
 * and passes them with the install ID to KeyVault.verifyWithCredentials, which sets authenticated
 * or an error pair. onPostExecute then passes the response session to HttpClient.verify, removes
 * this task from TaskRegistry and calls onLoginSuccess only when the response succeeded, has a
 * body and verification passed; every other case goes to onLoginFailure.
 */
package app.core;

import android.os.AsyncTask;

public class LoginTask extends AsyncTask<Void, Void, ApiResponse> {
    public final ScreenHost host;
    public final LoginPresenter presenter;
    /**
     * Error code and message are set only when verification fails; for an unsuccessful response or
     * one without a body they stay null, and onLoginFailure receives nulls.
     */
    public String errorCode;
    public String errorMessage;
    public boolean authenticated = false;

    public LoginTask(ScreenHost host, LoginPresenter presenter) {
        this.host = host;
        this.presenter = presenter;
    }

    @Override
    public void onPostExecute(ApiResponse response) {
        HttpClient.verify(response.getSession());
        TaskRegistry.remove(this);
        if (response.isSuccessful() && response.hasBody() && this.authenticated) {
            this.presenter.onLoginSuccess();
        } else {
            this.presenter.onLoginFailure(this.errorCode, this.errorMessage, response.getPayload());
        }

    }

    @Override
    public ApiResponse doInBackground(Void... params) {
        String url = AppController.getInstance().getConfig().getServer().getUrl();
        String action = this.presenter.getAction();
        HttpClient client = new HttpClient(url, action);
        client.setCacheOnly(true);
        ParamMap params1 = new ParamMap();
        // The request argument is a label built from the action and the text of a freshly created,
        // empty ParamMap.
        String catKey = KeyVault.getInstance().buildKeyLabel(action, params1.toString());
        ApiResponse response = client.sendRequest(catKey);
        if (response.isSuccessful() && response.hasBody()) {
            AuthCallback validator = response.getPayload();
            String installId = AppController.getInstance().getInstallId();
            String fieldA = validator.getString(StringDecoder.reveal("", (short) (KeySourceD.value() ^ 0xffff9650)));
            String fieldB = validator.getString(StringDecoder.unmask("", (short) (KeyProvider.value() ^ 0x4469), (short) (KeyProvider.value() ^ 0x7a84)));
            short shift = (short) (KeySourceD.value() ^ 0xffffd0cd);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            // decode the field name
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.fromValue(codec.toValue(ch) - (shift + shift + shift + i));
                i++;
            }
            String fieldC = validator.getString(new String(codes, 0, i));
            // Success saves one decoded pair through saveEncrypted; failure takes both texts from
            // FallbackLabels.VERIFY_FAILED.
            this.authenticated = KeyVault.getInstance().verifyWithCredentials(installId, fieldA, fieldB, fieldC);
            if (!this.authenticated) {
                this.errorCode = FallbackLabels.VERIFY_FAILED.first;
                this.errorMessage = FallbackLabels.VERIFY_FAILED.second;
            } else {
                AppController.getInstance().saveEncrypted(StringDecoder.unwrap("", (short) (KeySourceD.value() ^ 0xfffff8bf)), StringDecoder.expand("", (short) (KeyProviderD.value() ^ 0xffff845f)));
            }
        }

        return response;
    }
}
