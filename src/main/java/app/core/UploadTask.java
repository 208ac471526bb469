/*
 * Sends an upload request in the background and reports the outcome to an auth fragment.
 * doInBackground collects headers, timeout, active config and vault values, builds a parameter map
 * from the Base64 payload plus listener and header entries, has KeyVault build the request bytes
 * and sends them with HttpClient. The vault keeps the session for that timestamp on a successful,
 * verified response and releases it otherwise. onPostExecute then clears the builder listener,
 * unregisters the task, updates the listener's state and calls its success or failure handler.
 */
package app.core;

import android.os.AsyncTask;

import java.util.Map;

public class UploadTask extends AsyncTask<Void, Void, ApiResponse> {

    private String requestId;

    public final Transport transport;

    public final Session session;

    public final BaseAuthFragment listener;

    public final byte[] payload;


    public UploadTask(Transport transport,
                      Session session,
                      BaseAuthFragment listener,
                      byte[] payload) {
        this.transport = transport;
        this.session = session;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public ApiResponse doInBackground(Void[] voids) {
        Map<String, String> administrative = transport.headersFor(session.getOwner().getAuth());
        KeyVault keyVault = KeyVault.getInstance();
        long timeout = session.getTimeout();
        AuthCallback authCb = session.getOwner().getAuth();
        Config config = AppController.getInstance().getConfig().getActive();
        String baseUrl = config.getBaseUrl();
        long timestamp = keyVault.getTimestamp();
        // Kept in a field because onPostExecute passes it to onFailure.
        requestId = listener.getRequestId();
        ParamMap params = new ParamMap();
        params.put("", Base64Util.encode(payload));
        params.putAll(listener.getParams());
        params.putAll(administrative);
        // The map's string form becomes the query data handed to buildRequest.
        byte[] qsData = params.toString().getBytes();
        String deviceId = keyVault.getDeviceId();
        byte[] authData = Base64Util.decode(authCb.getValue("")), configData = Base64Util.decode(config.getKeyData());
        byte[] request = keyVault.buildRequest(timeout, timestamp, requestId, qsData, deviceId,
                authData, configData);
        HttpClient client = new HttpClient(baseUrl, requestId);
        client.setTimeout(timeout);
        ApiResponse resp = client.sendRequest(request);
        // The same successful-and-verified test also picks the callback in onPostExecute.
        if (resp.isSuccessful() && resp.isVerified()) {
            keyVault.setSessionId(timestamp);
        } else {
            keyVault.releaseSession(timestamp);
        }
        // The session is finished whether or not the response passed.
        session.finish();
        return resp;
    }

    @Override
    public void onPostExecute(ApiResponse resp) {
        RequestBuilder2.setListener(null);
        HttpClient.verify(resp.getCode());
        TaskRegistry.remove(this);
        // State is updated before either outcome handler runs.
        listener.updateState(resp.getState());

        if (resp.isSuccessful() && resp.isVerified()) {
            listener.onSuccess(resp.getData(), resp.getPayload());
        } else {
            listener.onFailure(requestId, resp.getPayload(), resp.getCode(), resp.getError());
        }
    }
}
