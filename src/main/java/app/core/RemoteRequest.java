package app.core;

import android.os.AsyncTask;

import com.cyterex.android.apps.colleagueapp.MainActivity;
import com.cyterex.barclaysnow.R;

import org.json.JSONObject;

public class RemoteRequest implements Operation, OperationCallback {
    private MainActivity activity;
    private SessionStore callback;
    private String message;
    private ActionHandler response;
    private AsyncTask task;
    private String token;

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public void onResult(String str, String str2) {
        finish(str, str2);
    }

    @Override
    public void finish(String str, String str2) {
        this.token = str;
        this.message = str2;
        this.callback.onFinished(this);
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public boolean hasResult() {
        return (this.token == null && this.message == null) ? false : true;
    }

    @Override
    public String getName() {
        return StringDecoder.decodePaired("", (short) (KeyMask.value() ^ 0x7ad5), (short) (KeyMask.value() ^ 0x7fde));
    }

    @Override
    public void configure(MainActivity mainActivity, SessionStore sessionStore, JSONObject jSONObject) throws Exception {
        setup(mainActivity, sessionStore, new PluginManifest(jSONObject));
    }

    @Override
    public void start() {
        startTask();
    }

    @Override
    public void stop() {
        AsyncTask asyncTask = this.task;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        ActionHandler handler = this.response;
        if (handler != null) {
            handler.cancel();
        }
    }

    private void startTask() {
        Object[] objArr = new Object[0];
        Logger3.debug(StringDecoder.decodeShifted("", (short) (KeyBase.value() ^ 0x78a5), (short) (KeyBase.value() ^ 0x7dfc)), objArr);
        this.task = new ConfigFetchTask(this.activity, this.callback, this).execute(new String[0]);
    }

    public void setup(MainActivity mainActivity, SessionStore sessionStore, PluginManifest pluginManifest) {
        this.callback = sessionStore;
        this.activity = mainActivity;
        String str = null;
        String str2 = null;
        Exception failure = null;
        try {
            this.response = parseResponse(pluginManifest);
        } catch (Exception e) {
            failure = e;
        }
        if (failure == null && this.response != null) {
            // decode the log label
            short key = (short) (KeyBase.value() ^ 0x2130);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(key + length + glyph.toOffset(codePoint));
                length++;
            }
            String label = new String(chars, 0, length);
            try {
                Logger3.debug(label, this.response);
                this.response.begin(this, pluginManifest);
                return;
            } catch (Exception e) {
                failure = e;
            }
        }
        if (failure != null) {
            Object[] objArr = new Object[0];
            Logger3.error(StringDecoder.decodeOffset("", (short) (KeyBase.value() ^ 0x3a61), (short) (KeyBase.value() ^ 0x1f19)), failure, objArr);
            str = mainActivity.getResources().getString(R.string.rlf_error_code_head);
            str2 = mainActivity.getResources().getString(R.string.rlf_failed);
        }
        finish(str, str2);
    }

    private ActionHandler parseResponse(PluginManifest pluginManifest) throws Exception {
        if (pluginManifest.getName() != null) {
            Object[] args = {pluginManifest.getName()};
            // decode the log label
            short key = (short) (KeyBase.value() ^ 0x36c6);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(glyph.toOffset(codePoint) - (key + length));
                length++;
            }
            Logger3.debug(new String(chars, 0, length), args);
            String name = pluginManifest.getName();
            if (StringDecoder.decodeMixed("", (short) (KeyBase.value() ^ 0x451c), (short) (KeyBase.value() ^ 0x6d8)).equals(name)) {
                return new Navigator(this.activity);
            }
            Object[] objArr2 = {pluginManifest.getName()};
            Logger3.warn(StringDecoder.decodeSimple("", (short) (KeyMask.value() ^ 0x1ee0)), objArr2);
        } else {
            if (pluginManifest.getDescription() != null) {
                return new FallbackHandler(this.activity);
            }
            Object[] objArr3 = new Object[0];
            // decode the log label
            short key = (short) (KeyDelta.value() ^ 0xffffee84);
            int[] chars = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                Glyph glyph = Glyph.of(codePoint);
                chars[length] = glyph.fromOffset(glyph.toOffset(codePoint) - (key + key + length));
                length++;
            }
            Logger3.debug(new String(chars, 0, length), objArr3);
        }
        return null;
    }
}
