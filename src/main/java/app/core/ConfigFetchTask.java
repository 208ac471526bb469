/*
 * Fetches a plugin manifest in the background and routes the outcome back when the task completes.
 * doInBackground reads a URL from CIConfig and posts the AppInfoProvider JSON through a Sender. It
 * turns a 200 response into a PluginManifest; any failure is stored in the exception field and
 * null is returned. onPostExecute then checks that field. IO failures and all other failures each
 * finish the error handler with a different message resource, while success passes the manifest
 * and session store to handleResponse. The exception field is the only state carried from the
 * worker step to the completion callback.
 */
package app.core;

import android.os.AsyncTask;

import com.cyterex.android.apps.colleagueapp.CI;
import com.cyterex.android.apps.colleagueapp.CIConfig;
import com.cyterex.barclaysnow.R;

import java.io.IOException;

import org.json.JSONObject;

public class ConfigFetchTask extends AsyncTask<String, String, PluginManifest> {

    private CI context;
    private RemoteRequest errorHandler;
    private SessionStore resultHandler;
    private Exception exception;

    public ConfigFetchTask(CI context, SessionStore resultHandler, RemoteRequest errorHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
        this.resultHandler = resultHandler;
    }

    /**
     * Cancellation only logs, so neither handler is told and no result is delivered.
     */
    @Override
    public void onCancelled(PluginManifest result) {
        Logger3.logErrorMessage(this + StringDecoder.decodeKeyed("", (short) (KeyProvider4.nextInt() ^ 0xffffe8c3), (short) (KeyProvider4.nextInt() ^ 0xffffaec0)));
    }

    @Override
    public PluginManifest doInBackground(String... uri) {
        Logger3.logErrorMessage(this + StringDecoder.unmaskKeyed("", (short) (KeyProvider.nextInt() ^ 0x4563), (short) (KeyProvider.nextInt() ^ 0x584)));
        try {
            CIConfig config = CIConfig.getInstance();
            short urlKey = (short) (SeedKeys.nextInt() ^ 0x4e7a);
            // The key is tripled before decoding. For example, a urlKey of 5 shifts the first
            // character back by 15 and the second by 16.
            String url = config.getUrlProperty(shiftDecode("", urlKey + urlKey + urlKey, false));
            String body = new AppInfoProvider(this.context).toJson();
            short logKey = (short) (KeyProvider.nextInt() ^ 0x510f);
            Logger3.logDebug(shiftDecode("", logKey + logKey, true), url, body);
            Sender sender = new Sender();
            Batch oopReq = sender.createRequest();
            oopReq.setUrl(url);
            oopReq.setBody(body);
            HttpResponse result = sender.send(
                    oopReq, ResponseReaders.defaultReader()
            );
            // Only status 200 counts as success. Any other status, including other 2xx codes,
            // falls through to the throw below, which appends the status code to the message.
            if(200 == result.getStatusCode()) {
                String strResult = (String) result.getBody();
                JSONObject jsonObject = new JSONObject(strResult);
                PluginManifest response = new PluginManifest(jsonObject);
                return response;

            }
            throw new Exception(StringDecoder.unmask("", (short) (KeyProvider4.nextInt() ^ 0xffffd81e))+result.getStatusCode());

        } catch(Exception exception) {
            // The catch covers JSON parsing errors and the status exception as well as IO errors.
            // The parameter shadows the field, hence this.exception. Returning null marks the
            // failure for onPostExecute.
            this.exception = exception;
            return null;
        }
    }

    @Override
    public void onPostExecute(PluginManifest pluginManifest) {
        short logKey = (short) (KeyProvider.nextInt() ^ 0x2f8b);
        Logger3.logDebug(shiftDecode("", logKey + logKey + logKey, true));
        // A stored exception means the manifest is null, so both error branches return before
        // handleResponse can receive it.
        if(this.exception != null) {
            // IOException gets the connection-error message; everything else, including a non-200
            // status, gets the generic failure message.
            if(exception instanceof IOException) {
                Logger3.logError(StringDecoder.unscramble("", (short) (KeyProvider4.nextInt() ^ 0xffff80df)), exception);
                errorHandler.finish(context.getResources().getString(R.string.rlf_error_code_head), context.getResources().getString(R.string.error_connection_msg));
                return;
            }
            Logger3.logError(
                    StringDecoder.unscrambleKeyed("", (short) (KeyProvider.nextInt() ^ 0x3da4), (short) (KeyProvider.nextInt() ^ 0x3dab)), exception);
            errorHandler.finish(context.getResources().getString(R.string.rlf_error_code_head), context.getResources().getString(R.string.rlf_failed));
            return;
        }
        errorHandler.handleResponse(context, resultHandler, pluginManifest);
    }

    // Reverses the per-character shift applied to an obfuscated string constant,
    // either adding or subtracting the running key.
    private static String shiftDecode(String encoded, int key, boolean forward) {
        // Each code point is shifted within the CharTable for its own range, so the output stays
        // in that table. The shift grows by one per position. codes is sized by length(), so
        // supplementary code points just leave spare slots that the count bound ignores.
        int[] codes = new int[encoded.length()];
        CodePointReader reader = new CodePointReader(encoded);
        int count = 0;

        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.of(codePoint);
            codes[count] = forward
                    ? table.charAt(key + count + table.indexOf(codePoint))
                    : table.charAt(table.indexOf(codePoint) - (key + count));
            count++;
        }

        return new String(codes, 0, count);
    }
}
