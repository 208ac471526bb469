/*
 * Gives subclasses two ways to post a map of parameters to a path on the server named in the
 * current configuration snapshot. postForResult waits and returns the parsed outcome, while
 * postAsync reports through the listener. Both look up the snapshot at call time and fail with
 * IllegalStateException when there is none.
 */
package app.core;

import java.util.HashMap;

public abstract class RequestBase {
    private ParseOutcome sendRequest(String path, ParamMap params) {
        ConfigSnapshot config = AppController.getInstance().getConfig().getSnapshot();

        if(config == null)
            throw new IllegalStateException(StringDecoder.decodeText("", (short) (KeyProvider.key() ^ 0xe2f), (short) (KeyProvider.key() ^ 0x4047)));

        // The base URL and settings come from the same snapshot, and the fourth argument is passed
        // as null.
        return AppController.getInstance().createRequest(
                config.getBaseUrl(), path, params, null, config.getSettings());
    }

    private void sendRequestAsync(String path, ParamMap params, VerificationCallback listener) {
        ConfigSnapshot config = AppController.getInstance().getConfig().getSnapshot();

        if(config == null)
            throw new IllegalStateException(StringDecoder.decodeName("", (short) (KeySource.key() ^ 0xfffff824)));

        AppController.getInstance().sendRequestAsync(
                config.getBaseUrl(), path, params, null, listener, config.getSettings());
    }

    public void postAsync(String path, HashMap<String, String> params, VerificationCallback listener) {
        sendRequestAsync(path, new ParamMap(params), listener);
    }

    public ParseOutcome postForResult(String path, HashMap<String, String> params) {
        return sendRequest(path, new ParamMap(params));
    }
}
