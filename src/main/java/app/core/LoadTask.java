/*
 * Background task that gets a Session from the Transport, either cached or newly created from the
 * callback's query and response headers, and reads its ApiResponse. If the response is enabled and
 * its host trusted, the worker thread sets a key from the response config in KeyVault and hashes
 * the payload. onPostExecute then either authenticates with that hash or hands the response's
 * channel, token, config, host and name to the callback.
 */
package app.core;

import android.os.AsyncTask;

public class LoadTask extends AsyncTask<Void, Void, ApiResponse> {

    public final Transport cache;

    public final BaseAuthFragment callback;

    /**
     * Set only in the enabled-and-trusted branch and null otherwise; onPostExecute reads it only
     * when the same condition holds for the same response.
     */
    private byte[] data;

    private Session loader;

    public LoadTask(Transport cache, BaseAuthFragment callback) {
        super();
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public ApiResponse doInBackground(Void... arg) {

        this.loader = this.cache.getCachedSession();
        if (this.loader == null) this.loader = this.cache.createSession(this.callback.getQuery(), this.callback.getResponseHeaders());

        ApiResponse response = this.loader.getOwner();
        if (response.isEnabled() && response.hostIsTrusted()) {
            KeyVault.setKey(response.getConfig().getValue(StringDecoder.decodeMessage("", (short) (KeyProvider.nextInt() ^ 0xdec))));
            this.data = KeyVault.getInstance().hashBytes(response.getPayload());
        }

        return response;
    }

    @Override
    public void onPostExecute(ApiResponse response) {

        HttpClient.verify(response.getOriginHost());
        // The task unregisters itself before either branch runs.
        TaskRegistry.unregister(this);

        if (response.isEnabled() && response.hostIsTrusted()) Transport.authenticateWithSignal(this.cache, this.callback, this.data, this.loader);
        else {
            this.callback.setCallback(response.getChannel());
            this.callback.runQueryWithArgs(response.getToken(), response.getConfig(), response.getOriginHost(), response.getResolvedName());
        }
    }
}
