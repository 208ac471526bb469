/*
 * Fetches a configuration document over HTTP on a background thread and, back on the UI thread,
 * applies its session timing values to the SessionManager singleton and restarts its countdown
 * timers. doInBackground looks up the request URL in CIConfig, sends one request with a single
 * parameter and passes the body on to onPostExecute only for status 200. onPostExecute parses the
 * body as JSON and stores the session duration and idle warning time, plus the idle limit when the
 * session is not yet paused, then replaces the session timer. The executing field carries one fact
 * between the two methods: whether doInBackground already expired the session after an exception.
 * Failures in fetching, parsing or validating end in expireSession.
 */
package app.core;

import android.os.AsyncTask;
import android.util.Pair;

import com.cyterex.android.apps.colleagueapp.CIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetchTask2 extends AsyncTask<Boolean, String, String> {
    /**
     * Starts true and is cleared only in the catch block of doInBackground, which has already
     * called expireSession. onPostExecute reads it so that a null result from an exception does
     * not expire the session a second time, while a null result from a non-200 reply still does.
     */
    private boolean executing = true;

    @Override
    public String doInBackground(Boolean... bypassCache) {
        // The log prefix is built one code point at a time. Each code point of the literal goes
        // through the CharDecoder chosen for it, offset by three times the key plus its position,
        // so the same code point gives different output at different positions.
        short logKey = (short) (KeyProvider.nextInt() ^ 0x170f);
        int[] logChars = new int["".length()];
        CodePointIterator logIt = new CodePointIterator("");
        int logLen = 0;
        while (logIt.hasNext()) {
            int cp = logIt.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(cp);
            logChars[logLen] = dec.transform(logKey + logKey + logKey + logLen + dec.shiftFor(cp));
            logLen++;
        }
        Logger3.logErrorMessage(new String(logChars, 0, logLen) + bypassCache[0]);
        try {
            CIConfig config = CIConfig.getInstance();

            short propertyKeyShift = (short) (KeyProviderD.nextInt() ^ 0xffffff1d);
            int[] propertyKeyChars = new int["".length()];
            CodePointIterator propertyKeyIt = new CodePointIterator("");
            int propertyKeyLen = 0;
            while (propertyKeyIt.hasNext()) {
                int cp = propertyKeyIt.nextCodePoint();
                CharDecoder dec = CharDecoder.forCodePoint(cp);
                propertyKeyChars[propertyKeyLen] = dec.transform(dec.shiftFor(cp) - (propertyKeyShift + propertyKeyShift + propertyKeyShift + propertyKeyLen));
                propertyKeyLen++;
            }
            String propertyKey = new String(propertyKeyChars, 0, propertyKeyLen);

            // The request URL is not fixed in code; it is read from the CIConfig properties under
            // the key built just above.
            String requestUrl = config.getValuefromProperty(propertyKey);

            Sender sender = new Sender();
            DefaultBuffer requestObj = new DefaultBuffer();
            requestObj.setUrl(requestUrl);

            String pairKey = StringDecoder.decode("", (short) (KeySourceD.getSeed() ^ 0xffff9462));
            String pairValue = StringDecoder.decodeOffset("", (short) (KeyProviderD.nextInt() ^ 0xffffb7fb));

            requestObj.addParameter(new Pair<String, String>(pairKey, pairValue));
            // The second argument to send is null; only the returned status and body are used.
            HttpReply response = sender.send(requestObj, null);

            // A non-200 status returns null without touching executing. onPostExecute then sees an
            // empty result with executing still true and expires the session there.
            if (response.getStatusCode() != 200) {
                return null;
            }

            // The body is cast to String. A different type raises ClassCastException, which the
            // catch below handles like a network failure.
            return (String) response.getBody();
        } catch (Exception e) {
            short errKey = (short) (KeyProviderD.nextInt() ^ 0xffffc12f);
            short errOffset = (short) (KeyProviderD.nextInt() ^ 0xffffbd56);
            int[] errChars = new int["".length()];
            CodePointIterator errIt = new CodePointIterator("");
            int errLen = 0;
            while (errIt.hasNext()) {
                int cp = errIt.nextCodePoint();
                CharDecoder dec = CharDecoder.forCodePoint(cp);
                errChars[errLen] = dec.transform(errKey + errLen + dec.shiftFor(cp) - errOffset);
                errLen++;
            }
            Logger3.logErrorMessage(new String(errChars, 0, errLen) + e.getMessage());
            // The connectivity error is shown only when bypassCache is true, but the session is
            // expired in every exception case.
            if (bypassCache[0]) {
                SessionManager.getInstance().showConnectivityError();
            }
            // Cleared before returning null so that onPostExecute skips its own expireSession for
            // this result.
            executing = false;
            SessionManager.getInstance().expireSession();
            return null;
        }
    }

    @Override
    public void onPostExecute(String configJSON) {
        super.onPostExecute(configJSON);

        // An empty string is treated like null. Example: a 200 reply with an empty body skips
        // parsing and, since executing is still true, expires the session.
        if (configJSON == null || configJSON.isEmpty()) {
            if (executing) {
                SessionManager.getInstance().expireSession();
            }

            return;
        }

        try {
            // Read once before parsing, and it picks both the parsing branch and the timer branch
            // below. The second branch sets paused later in this method, but that does not change
            // which branches this run takes.
            boolean paused = SessionManager.getInstance().isPaused();

            short warningKey = (short) (SeedKeys.nextInt() ^ 0x932);
            int[] warningChars = new int["".length()];
            CodePointIterator warningIt = new CodePointIterator("");
            int warningLen = 0;
            while (warningIt.hasNext()) {
                int cp = warningIt.nextCodePoint();
                CharDecoder dec = CharDecoder.forCodePoint(cp);
                warningChars[warningLen] = dec.transform(dec.shiftFor(cp) - (warningKey + warningKey + warningLen));
                warningLen++;
            }
            String idleWarningTimeKey = new String(warningChars, 0, warningLen);

            short sessionKey = (short) (KeyProvider.nextInt() ^ 0x76d7);
            short sessionOffset = (short) (KeyProvider.nextInt() ^ 0x6fc0);
            int[] sessionChars = new int["".length()];
            CodePointIterator sessionIt = new CodePointIterator("");
            int sessionLen = 0;
            while (sessionIt.hasNext()) {
                int cp = sessionIt.nextCodePoint();
                CharDecoder dec = CharDecoder.forCodePoint(cp);
                sessionChars[sessionLen] = dec.transform(dec.shiftFor(cp) - (sessionKey + sessionLen) + sessionOffset);
                sessionLen++;
            }
            String sessionTimeKey = new String(sessionChars, 0, sessionLen);

            // The paused branch refreshes only the session duration and idle warning time. The
            // idle limit and its pending task come from the earlier run that set paused.
            if (paused) {
                AppInfo2.dismissProgress();

                JSONObject configValues = new JSONObject(configJSON);
                try {
                    // getString throws for a missing key and Long.valueOf throws for non-numeric
                    // text. Both are caught just below, so a bad value does not reach the outer
                    // JSONException handler.
                    SessionManager.getInstance().setSessionDuration(Long.valueOf(configValues.getString(sessionTimeKey)));
                    SessionManager.getInstance().setIdleWarningTime(Long.valueOf(configValues.getString(idleWarningTimeKey)));
                } catch (Exception e) {
                    Logger3.logErrorMessage(StringDecoder.decodeKeyed("", (short) (KeyProvider.nextInt() ^ 0x3293), (short) (KeyProvider.nextInt() ^ 0x3f66)) + e.getMessage());
                    SessionManager.getInstance().expireSession();
                }

            } else {

                // Only the JSONObject constructor can throw JSONException out of these branches;
                // key and number errors go to the inner handlers.
                JSONObject configValues = new JSONObject(configJSON);

                try {
                    SessionManager.getInstance().setSessionDuration(Long.valueOf(configValues.getString(sessionTimeKey)));
                    SessionManager.getInstance().setIdleWarningTime(Long.valueOf(configValues.getString(idleWarningTimeKey)));
                    // Only this branch reads the idle limit, which sizes the PendingTask created
                    // below.
                    String idleTimeKey = StringDecoder.decodePair("", (short) (KeyProviderD.nextInt() ^ 0xffffc2b9), (short) (KeyProviderD.nextInt() ^ 0xffffca90));
                    SessionManager.getInstance().setIdleLimit(Long.valueOf(configValues.getString(idleTimeKey)));
                } catch (Exception e) {
                    short parseKey = (short) (KeySourceD.getSeed() ^ 0xffff89cf);
                    int[] parseChars = new int["".length()];
                    CodePointIterator parseIt = new CodePointIterator("");
                    int parseLen = 0;
                    while (parseIt.hasNext()) {
                        int cp = parseIt.nextCodePoint();
                        CharDecoder dec = CharDecoder.forCodePoint(cp);
                        parseChars[parseLen] = dec.transform(parseKey + parseLen + dec.shiftFor(cp));
                        parseLen++;
                    }
                    Logger3.logErrorMessage(new String(parseChars, 0, parseLen) + e.getMessage());
                    SessionManager.getInstance().expireSession();
                }

            }

            if (paused) {

                // Rejects timings that do not fit in the session: neither the warning alone nor
                // the warning plus getTimeoutStart may exceed the duration. Example: duration
                // 600000, warning 60000 and timeout start 550000 give 610000 > 600000, so the
                // session is expired and no timer is started.
                if (SessionManager.getInstance().getIdleWarningTime() > SessionManager.getInstance().getSessionDuration() || (SessionManager.getInstance().getIdleWarningTime() + SessionManager.getInstance().getTimeoutStart()) > SessionManager.getInstance().getSessionDuration()) {
                    Logger3.logErrorMessage(StringDecoder.decodeMasked("", (short) (SeedKeys.nextInt() ^ 0x4a01)));
                    SessionManager.getInstance().expireSession();
                    return;
                }

                SessionManager.getInstance().setActive(true);

                // The previous timer is cancelled before it is replaced, since after
                // setSessionTimer this class keeps no reference through which to cancel it.
                if (SessionManager.getInstance().getSessionTimer() != null) {
                    SessionManager.getInstance().getSessionTimer().cancel();
                }

                // The new timer runs for the session duration just stored and ticks at getTickMs.
                SessionManager.getInstance().setSessionTimer(new AdCountdownTimer(SessionManager.getInstance().getSessionDuration(), SessionManager.getInstance().getTickMs()));
                SessionManager.getInstance().getSessionTimer().start();

                // An existing pending task is restarted by cancel followed by start; none is
                // created here when it is absent.
                if (SessionManager.getInstance().getPendingTask() != null) {
                    SessionManager.getInstance().getPendingTask().cancel();
                    SessionManager.getInstance().getPendingTask().start();
                }

            } else {

                SessionManager.getInstance().setActive(true);

                if (SessionManager.getInstance().getSessionTimer() != null) {
                    SessionManager.getInstance().getSessionTimer().cancel();
                }

                SessionManager.getInstance().setSessionTimer(new AdCountdownTimer(SessionManager.getInstance().getSessionDuration(), SessionManager.getInstance().getTickMs()));
                SessionManager.getInstance().getSessionTimer().start();
                // Setting paused here means the next config result takes the first branch. That
                // branch refreshes the timings and restarts this pending task instead of creating
                // another.
                SessionManager.getInstance().setPaused(true);

                // Built from the idle limit parsed above; the second argument is passed as given.
                SessionManager.getInstance().setPendingTask(new PendingTask(SessionManager.getInstance().getIdleLimit(), 10000L));
                SessionManager.getInstance().getPendingTask().start();
            }
        } catch (JSONException e) {
            short jsonKey = (short) (KeySourceD.getSeed() ^ 0xffff931c);
            int[] jsonChars = new int["".length()];
            CodePointIterator jsonIt = new CodePointIterator("");
            int jsonLen = 0;
            while (jsonIt.hasNext()) {
                int cp = jsonIt.nextCodePoint();
                CharDecoder dec = CharDecoder.forCodePoint(cp);
                jsonChars[jsonLen] = dec.transform(dec.shiftFor(cp) - (jsonKey + jsonLen));
                jsonLen++;
            }
            Logger3.logErrorMessage(new String(jsonChars, 0, jsonLen) + e.getMessage());
            SessionManager.getInstance().expireSession();
        } catch (Exception e) {
            short errKey = (short) (SeedKeys.nextInt() ^ 0xe30);
            int[] errChars = new int["".length()];
            CodePointIterator errIt = new CodePointIterator("");
            int errLen = 0;
            while (errIt.hasNext()) {
                int cp = errIt.nextCodePoint();
                CharDecoder dec = CharDecoder.forCodePoint(cp);
                errChars[errLen] = dec.transform(errKey + errKey + errLen + dec.shiftFor(cp));
                errLen++;
            }
            Logger3.logErrorMessage(new String(errChars, 0, errLen) + e.getMessage());
            SessionManager.getInstance().expireSession();
        }

    }

}
