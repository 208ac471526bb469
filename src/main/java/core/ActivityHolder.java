/*
 * Keeps one static holder that starts the app's startup request and keeps its settings in the
 * default SharedPreferences. init creates the holder, stores the config and calls register, which
 * gathers the device id, base URL, token, preferred host and endpoint into a StartRequest and
 * passes it to AppController.startAsync. Several static getters compare a stored preference with a
 * config property and write the property value back whenever the stored one is missing or differs.
 * onStarted sets the session id and then logs, shows a dialog or reports false to the listener.
 * Every preference helper reads the static instance, so init must run before any of them.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyterex.android.apps.colleagueapp.CI;
import com.cyterex.android.apps.colleagueapp.CIConfig;
import com.cyterex.barclaysnow.R;

import app.core.CharCodec;
import app.core.CodePointReader;
import app.core.KeySeed;
import app.core.MaskSeed;
import app.core.SaltSeed;
import app.core.ShiftSeed;
import app.core.StringCipher;

import java.net.URL;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements RootCheckCallback so that register can pass this holder itself to
 * AppController.startAsync.
 */
public class ActivityHolder implements RootCheckCallback {

    /**
     * Receives onResult(false, null) from onStarted when the property check or the stored-key
     * check does not pass; it is assigned only in init.
     */
    private StatusListener listener;
    /**
     * Public and static, written in onStarted from getSessionId, so it stays null until onStarted
     * has run.
     */
    public static String sessionId;
    private TimerTask pollTask;
    /**
     * Set only by init; putPref, getPref, clearPrefs, the dialogs and the StartRequest all read
     * it.
     */
    private CI ciConfig;

    /**
     * The single holder; init fills it and clearInstance empties it, and the static preference
     * helpers read it without a null check.
     */
    private static ActivityHolder instance;

    /**
     * Each key constant is derived once in the static block below and is final afterwards.
     */
    private static final String keyHost;
    private static final String keyClientId;
    private static final String keyFirstLoad;
    private static final String keyPartner;
    private static final String keyToken;
    private static final String keyDeviceId;
    private static final String keyAppId;
    private static final String keyServerUrl;
    private static final String keyProtocol;
    private static final String keyRegion;
    private static final String keyVersion;
    private static final String keyLocale;
    private static final String keyBuild;
    private static final String keyPrefName;
    private static final String keyBaseUrl;

    static {
        // Decodes the obfuscated constants at class load.
        keyHost = StringCipher.decode("", (short) (KeySeed.get() ^ 0x656b));
        keyClientId = StringCipher.decodePair("", (short) (MaskSeed.get() ^ 0xffffe1e2), (short) (MaskSeed.get() ^ 0xffffd1b2));
        // Each loop in this block reads code points, maps each one to an index through its
        // CharCodec, shifts the index by a base plus the running position, and maps it back; for
        // the third code point (position 2) here the index grows by firstLoadBase + 2 +
        // firstLoadOffset.
        short firstLoadBase = (short) (SaltSeed.get() ^ 0x62);
        short firstLoadOffset = (short) (SaltSeed.get() ^ 0x192);
        // The array is sized by char count, which is never less than the code point count, so
        // writes by position cannot overrun it, and new String uses only the filled prefix.
        int[] firstLoadCodes = new int["".length()];
        CodePointReader firstLoadReader = new CodePointReader("");
        int firstLoadLength = 0;
        while (firstLoadReader.hasNext()) {
            int codePoint = firstLoadReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            firstLoadCodes[firstLoadLength] = codec.fromIndex(firstLoadBase + firstLoadLength + codec.toIndex(codePoint) + firstLoadOffset);
            firstLoadLength++;
        }
        keyFirstLoad = new String(firstLoadCodes, 0, firstLoadLength);
        keyPartner = StringCipher.unmask("", (short) (KeySeed.get() ^ 0x7978));
        short tokenBase = (short) (SaltSeed.get() ^ 0x7af4);
        short tokenOffset = (short) (SaltSeed.get() ^ 0x795c);
        int[] tokenCodes = new int["".length()];
        CodePointReader tokenReader = new CodePointReader("");
        int tokenLength = 0;
        while (tokenReader.hasNext()) {
            int codePoint = tokenReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Unlike the previous loop, this one subtracts the position-dependent shift, so the
            // sign and the order of terms must stay exactly as written or the derived text
            // changes.
            tokenCodes[tokenLength] = codec.fromIndex(codec.toIndex(codePoint) - (tokenBase + tokenLength) - tokenOffset);
            tokenLength++;
        }
        keyToken = new String(tokenCodes, 0, tokenLength);
        keyDeviceId = StringCipher.unscramble("", (short) (MaskSeed.get() ^ 0xfffffb37));
        short appIdBase = (short) (ShiftSeed.get() ^ 0xffffae0c);
        int[] appIdCodes = new int["".length()];
        CodePointReader appIdReader = new CodePointReader("");
        int appIdLength = 0;
        while (appIdReader.hasNext()) {
            int codePoint = appIdReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            // The base is added twice, so for position 3 the index grows by 2 × appIdBase + 3.
            appIdCodes[appIdLength] = codec.fromIndex(appIdBase + appIdBase + appIdLength + codec.toIndex(codePoint));
            appIdLength++;
        }
        keyAppId = new String(appIdCodes, 0, appIdLength);
        keyServerUrl = StringCipher.reveal("", (short) (ShiftSeed.get() ^ 0xffff9540));
        short protocolBase = (short) (KeySeed.get() ^ 0x3f8b);
        short protocolOffset = (short) (KeySeed.get() ^ 0x49c2);
        int[] protocolCodes = new int["".length()];
        CodePointReader protocolReader = new CodePointReader("");
        int protocolLength = 0;
        while (protocolReader.hasNext()) {
            int codePoint = protocolReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            protocolCodes[protocolLength] = codec.fromIndex(protocolBase + protocolLength + codec.toIndex(codePoint) - protocolOffset);
            protocolLength++;
        }
        keyProtocol = new String(protocolCodes, 0, protocolLength);
        keyRegion = StringCipher.restore("", (short) (MaskSeed.get() ^ 0xffffcb11));
        keyVersion = StringCipher.decode("", (short) (KeySeed.get() ^ 0x2aec));
        short localeBase = (short) (ShiftSeed.get() ^ 0xffffa201);
        short localeOffset = (short) (ShiftSeed.get() ^ 0xffff8c6a);
        int[] localeCodes = new int["".length()];
        CodePointReader localeReader = new CodePointReader("");
        int localeLength = 0;
        while (localeReader.hasNext()) {
            int codePoint = localeReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            localeCodes[localeLength] = codec.fromIndex(codec.toIndex(codePoint) - (localeBase + localeLength) + localeOffset);
            localeLength++;
        }
        keyLocale = new String(localeCodes, 0, localeLength);
        short buildBase = (short) (ShiftSeed.get() ^ 0xffffe2a2);
        short buildOffset = (short) (ShiftSeed.get() ^ 0xffffe857);
        int[] buildCodes = new int["".length()];
        CodePointReader buildReader = new CodePointReader("");
        int buildLength = 0;
        while (buildReader.hasNext()) {
            int codePoint = buildReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            buildCodes[buildLength] = codec.fromIndex(buildBase + buildLength + codec.toIndex(codePoint) + buildOffset);
            buildLength++;
        }
        keyBuild = new String(buildCodes, 0, buildLength);
        keyPrefName = StringCipher.unmask("", (short) (ShiftSeed.get() ^ 0xffff9d51));
        keyBaseUrl = StringCipher.unmaskPair("", (short) (SaltSeed.get() ^ 0x4f46), (short) (SaltSeed.get() ^ 0x4577));
    }

    /**
     * Leaves the listener and the poll task null; init sets the listener only after register has
     * started.
     */
    public ActivityHolder(){
        this.pollTask=null;
        this.listener=null;
    }

    /**
     * Only clears the static reference; once it is cleared, init can build a new holder, and until
     * then the preference helpers would dereference null.
     */
    public static void clearInstance(){
        instance = null;
    }

    /**
     * Writes one string through commit, which writes synchronously and whose boolean result is
     * ignored.
     */
    private static void putPref(final String aKey, final String aValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance.ciConfig).edit();
        editor.putString(aKey, aValue);
        editor.commit();
    }

    /**
     * Returns null when the key has never been stored, and the getters below treat that null as
     * the case that needs saving.
     */
    private static String getPref(final String aKey) {
        return PreferenceManager.getDefaultSharedPreferences(instance.ciConfig).getString(aKey, null);
    }

    /**
     * Derives the preference key by shifting each index by three times the key plus the position,
     * for example 3 × key + 1 at position 1, and then stores the value under that key.
     */
    public static void saveClientId(final String aValue) {
        short key = (short) (MaskSeed.get() ^ 0xfffffba1);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[length] = codec.fromIndex(key + key + key + length + codec.toIndex(codePoint));
            length++;
        }
        putPref(new String(codes, 0, length), aValue);
    }

    /**
     * Each of the following save methods derives its own key with a StringCipher call and writes
     * through putPref, so the rules of putPref apply to all of them.
     */
    public static void saveSessionKey(final String aValue) {
        putPref(StringCipher.unwrap("", (short) (KeySeed.get() ^ 0x12a2)), aValue);
    }

    public static void saveEnvironment(final String aValue){
        putPref(StringCipher.unscramble("", (short) (SaltSeed.get() ^ 0x672b)), aValue);
    }

    public static void saveToken(final String aValue){
        putPref(StringCipher.unmaskPair("", (short) (KeySeed.get() ^ 0x5288), (short) (KeySeed.get() ^ 0x14bb)), aValue);
    }

    public static void saveDeviceId(final String aValue){
        putPref(StringCipher.revealPair("", (short) (SaltSeed.get() ^ 0x4023), (short) (SaltSeed.get() ^ 0x47df)), aValue);
    }

    public static void saveBaseUrl(final String aValue){
        putPref(StringCipher.reveal("", (short) (KeySeed.get() ^ 0x2887)), aValue);
    }

    /**
     * Passes through to showOnUiThread so callers outside this class can post a dialog.
     */
    public static void showDialogOnUi(Context context, String title, String message) {
        showOnUiThread(context, title, message);
    }

    /**
     * Always returns STANDARD; buildRequest passes this value into the StartRequest.
     */
    public ProtocolType getProtocol() {
        return ProtocolType.STANDARD;
    }

    /**
     * A second call returns at once, even with a different config or listener, until clearInstance
     * runs.
     */
    public static void init(final CI config, final StatusListener listener) {
        if (instance != null) {
            return;
        }

        // instance and ciConfig must be set before register, because register's helpers read
        // instance.ciConfig through getPref and putPref.
        instance = new ActivityHolder();
        instance.ciConfig = config;
        instance.register();
        instance.listener = listener;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Needs init first, since it dereferences the static instance.
     */
    public static CI getAppConfig() {
        return instance.ciConfig;
    }

    /**
     * Reads the config of any given holder rather than the static one.
     */
    public static CI getConfigOf(final ActivityHolder holder) {
        return holder.ciConfig;
    }

    @Override
    public void onStarted(AppController controller) {
        // Takes the device key from AppController.getInstance(), not from the controller argument.
        ActivityHolder.sessionId = getSessionId();

        // A null controller takes the else branch, which logs and shows the fatal error dialog.
        if (controller != null) {
            // Installs a RootCheckListener that wraps this holder on the shared AppController.
            AppController.getInstance().setStatusCallback(new RootCheckListener(this));
            CIConfig vConfig = CIConfig.getInstance();
            short propertyKey = (short) (MaskSeed.get() ^ 0xffffea41);
            int[] propertyCodes = new int["".length()];
            CodePointReader propertyReader = new CodePointReader("");
            int propertyLength = 0;
            while (propertyReader.hasNext()) {
                int codePoint = propertyReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                propertyCodes[propertyLength] = codec.fromIndex(codec.toIndex(codePoint) - (propertyKey + propertyKey + propertyLength));
                propertyLength++;
            }
            // equalsIgnoreCase is called on this property value below, so it must be non-null for
            // the check to run.
            final String keyRoot = vConfig.getValuefromProperty(new String(propertyCodes, 0, propertyLength));
            short expectedBase = (short) (KeySeed.get() ^ 0x1613);
            short expectedOffset = (short) (KeySeed.get() ^ 0x5ed6);
            int[] expectedCodes = new int["".length()];
            CodePointReader expectedReader = new CodePointReader("");
            int expectedLength = 0;
            while (expectedReader.hasNext()) {
                int codePoint = expectedReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                expectedCodes[expectedLength] = codec.fromIndex(codec.toIndex(codePoint) - (expectedBase + expectedLength) + expectedOffset);
                expectedLength++;
            }
            // The comparison ignores case, so a property differing from the expected text only in
            // letter case still matches.
            if (keyRoot.equalsIgnoreCase(new String(expectedCodes, 0, expectedLength))) {
                // On a match, a stored key leads to a log line and the rooted-device dialog, and
                // no key leads to onResult(false, null).
                if (AppController.getInstance().hasStoredKey()) {
                    Object[] logArgs = new Object[0];
                    short messageBase = (short) (ShiftSeed.get() ^ 0xffffe3e1);
                    short messageOffset = (short) (ShiftSeed.get() ^ 0xffffc85f);
                    int[] messageCodes = new int["".length()];
                    CodePointReader messageReader = new CodePointReader("");
                    int messageLength = 0;
                    while (messageReader.hasNext()) {
                        int codePoint = messageReader.next();
                        CharCodec codec = CharCodec.of(codePoint);
                        messageCodes[messageLength] = codec.fromIndex(messageBase + messageLength + codec.toIndex(codePoint) + messageOffset);
                        messageLength++;
                    }
                    AppLog.log(new String(messageCodes, 0, messageLength), logArgs);

                    showRootedWarning(this.ciConfig);
                } else {

                    // The listener gets false with no second value; this branch and the mismatch
                    // branch both do so.
                    listener.onResult(false, null);
                }
            } else {

                listener.onResult(false, null);
            }
        }
        else {
            // The log call gets an empty argument array, so the message is logged without format
            // arguments.
            Object[] logArgs = new Object[0];
            short messageKey = (short) (KeySeed.get() ^ 0x2004);
            int[] messageCodes = new int["".length()];
            CodePointReader messageReader = new CodePointReader("");
            int messageLength = 0;
            while (messageReader.hasNext()) {
                int codePoint = messageReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                messageCodes[messageLength] = codec.fromIndex(messageKey + messageLength + codec.toIndex(codePoint));
                messageLength++;
            }
            AppLog.log(new String(messageCodes, 0, messageLength), logArgs);
            // Shows the fatal error head and message string resources using the holder's config.
            showFatalError(this.ciConfig);
        }
    }

    /**
     * Computes the value from the shifted code points on each call, and neither reads nor writes
     * preferences.
     */
    public static String getClientId() {
        short key = (short) (ShiftSeed.get() ^ 0xffffeef8);
        short offset = (short) (ShiftSeed.get() ^ 0xffff876d);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[length] = codec.fromIndex(key + length + codec.toIndex(codePoint) - offset);
            length++;
        }
        return new String(codes, 0, length);
    }

    /**
     * Falls back to a built-in default when nothing is stored, saves it through saveDeviceId, and
     * returns it.
     */
    public static String getDeviceId() {
        String deviceId = getPref(StringCipher.reveal("", (short) (SaltSeed.get() ^ 0x7016)));

        if (deviceId == null) {
            deviceId = StringCipher.revealPair("", (short) (MaskSeed.get() ^ 0xffffef96), (short) (MaskSeed.get() ^ 0xffffb5ac));
            saveDeviceId(deviceId);
        }

        return deviceId;
    }

    /**
     * Unlike getDeviceId, the fallback here is returned without being saved.
     */
    public static String getInstallId() {
        short key = (short) (MaskSeed.get() ^ 0xffffd671);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[length] = codec.fromIndex(key + length + codec.toIndex(codePoint));
            length++;
        }
        String instId = getPref(new String(codes, 0, length));
        if (instId == null) {
            instId = StringCipher.unmaskPair("", (short) (SaltSeed.get() ^ 0x3c1), (short) (SaltSeed.get() ^ 0x3108));
        }
        return instId;
    }

    /**
     * Reconciles the stored value with a config property: a missing stored value or one that
     * differs in more than case is replaced by the property value, which is saved through
     * saveEnvironment and returned.
     */
    public static String getVersion() {
        String appVer = getPref(StringCipher.decodePair("", (short) (MaskSeed.get() ^ 0xffffdfcf), (short) (MaskSeed.get() ^ 0xffff93e1)));
        CIConfig vConfig = CIConfig.getInstance();
        short key = (short) (MaskSeed.get() ^ 0xffffc6cb);
        short offset = (short) (MaskSeed.get() ^ 0xffffe8f0);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[length] = codec.fromIndex(key + length + codec.toIndex(codePoint) + offset);
            length++;
        }
        String cfVers = vConfig.getValuefromProperty(new String(codes, 0, length));

        if (appVer == null) {

            saveEnvironment(cfVers);

            appVer = cfVers;
        } else if (!appVer.equalsIgnoreCase(cfVers)) {
            saveEnvironment(cfVers);

            appVer = cfVers;
        }
        return appVer;
    }

    /**
     * Same reconciliation as getVersion, with the property value saved through saveBaseUrl.
     */
    public static String getBaseUrl() {
        short key = (short) (MaskSeed.get() ^ 0xffffaef8);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[length] = codec.fromIndex(codec.toIndex(codePoint) - (key + key + key + length));
            length++;
        }
        String appVer = getPref(new String(codes, 0, length));
        CIConfig vConfig = CIConfig.getInstance();
        String cfVers = vConfig.getValuefromProperty(StringCipher.unwrap("", (short) (ShiftSeed.get() ^ 0xffff94e8)));
        if (appVer == null) {

            saveBaseUrl(cfVers);

            appVer = cfVers;
        } else if (!appVer.equalsIgnoreCase(cfVers)) {
            saveBaseUrl(cfVers);

            appVer = cfVers;
        }
        return appVer;
    }

    /**
     * Same reconciliation pattern, with the token property and saveToken.
     */
    public static String getToken() {
        short prefKey = (short) (SaltSeed.get() ^ 0x117d);
        int[] prefCodes = new int["".length()];
        CodePointReader prefReader = new CodePointReader("");
        int prefLength = 0;
        while (prefReader.hasNext()) {
            int codePoint = prefReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            prefCodes[prefLength] = codec.fromIndex(prefKey + prefKey + prefKey + prefLength + codec.toIndex(codePoint));
            prefLength++;
        }
        String tokenStored = getPref(new String(prefCodes, 0, prefLength));
        CIConfig vConfig = CIConfig.getInstance();
        short propertyKey = (short) (MaskSeed.get() ^ 0xffffb515);
        int[] propertyCodes = new int["".length()];
        CodePointReader propertyReader = new CodePointReader("");
        int propertyLength = 0;
        while (propertyReader.hasNext()) {
            int codePoint = propertyReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            propertyCodes[propertyLength] = codec.fromIndex(codec.toIndex(codePoint) - (propertyKey + propertyKey + propertyLength));
            propertyLength++;
        }
        String tokenUrl = vConfig.getValuefromProperty(new String(propertyCodes, 0, propertyLength));
        if (tokenStored == null) {

            saveToken(tokenUrl);

            tokenStored = tokenUrl;
        } else if (!tokenStored.equalsIgnoreCase(tokenUrl)) {
            saveToken(tokenUrl);

            tokenStored = tokenUrl;
        }
        return tokenStored;
    }

    /**
     * Same reconciliation pattern; a new value is written through saveClientId.
     */
    public static String getPreferredHost() {
        String hostStored = getPref(StringCipher.restore("", (short) (KeySeed.get() ^ 0x76c9)));
        CIConfig vConfig = CIConfig.getInstance();
        String hostUrl = vConfig.getValuefromProperty(StringCipher.decode("", (short) (SaltSeed.get() ^ 0x2f39)));
        if (hostStored == null) {

            saveClientId(hostUrl);

            hostStored = hostUrl;
        } else if (!hostStored.equalsIgnoreCase(hostUrl)) {
            saveClientId(hostUrl);

            hostStored = hostUrl;
        }
        return hostStored;
    }

    /**
     * Removes every entry in the default preferences, not only the keys this class writes, and
     * commits synchronously.
     */
    public static void clearPrefs() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance.ciConfig).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Posts a UiTask through runOnUiThread on the config from getAppConfig, so this needs init to
     * have run.
     */
    private static void showOnUiThread(final Context context, final String aTitle, final String aText) {
        ActivityHolder.getAppConfig().runOnUiThread(new UiTask(context, aTitle, aText));
    }

    /**
     * Uses the fatal error head and message string resources.
     */
    private void showFatalError(Context context) {
        DialogHelper.showDialog(context, R.string.container_fatal_error_head, R.string.container_fatal_error_msg);
    }

    /**
     * Uses the rooted-device head and info string resources.
     */
    private void showRootedWarning(Context context) {
        DialogHelper.showDialog(context, R.string.device_rooted_head, R.string.device_rooted_info);
    }

    /**
     * Reads the device key from the AppController singleton on every call; nothing is cached here.
     */
    public String getSessionId() {
        return AppController.getInstance().getDeviceKey();
    }

    /**
     * Collects the version, device id and install id, each of which may write preferences as a
     * side effect, into a ConfigSnapshot.
     */
    private ConfigSnapshot buildConfig() {
        String vers = ActivityHolder.getVersion();

        String environment = ActivityHolder.getDeviceId();
        String clientId = ActivityHolder.getInstallId();

        this.buildHostMap();

        return new ConfigSnapshot(vers, environment, clientId, null, 100);
    }

    /**
     * Returns either an empty map or a map with a single entry from the base URL's host to a
     * derived value.
     */
    private ConcurrentHashMap buildHostMap() {
        final ConcurrentHashMap myMap = new ConcurrentHashMap();
        String propertyName = StringCipher.decodePair("", (short) (ShiftSeed.get() ^ 0xffffaa6b), (short) (ShiftSeed.get() ^ 0xffff9968));
        String hostName;

        try {
            // When the boolean property is false, the map stays empty and the base URL is not
            // read.
            if (!CIConfig.getBooleanProperty(propertyName)) {
                return myMap;
            }
            // getBaseUrl may save the property value as a side effect, and a malformed URL throws
            // into the catch below.
            final URL vUrl = new URL(getBaseUrl());

            hostName = vUrl.getHost();
        } catch (final Exception pEx) {
            // Any exception from the property check or URL parsing is logged, and the empty map is
            // returned.
            AppLog.error(StringCipher.unmask("", (short) (ShiftSeed.get() ^ 0xffffae24)), pEx, new Object[0]);
            return myMap;
        }
        short key = (short) (SaltSeed.get() ^ 0x3e83);
        short offset = (short) (SaltSeed.get() ^ 0x5c8d);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[length] = codec.fromIndex(key + length + codec.toIndex(codePoint) + offset);
            length++;
        }
        String hostValue = new String(codes, 0, length);
        try {
            // ConcurrentHashMap rejects null keys and values; any exception from put is logged,
            // and the map is returned without the entry.
            myMap.put(hostName, hostValue);
        } catch (final Exception pEx) {
            AppLog.error(StringCipher.unmask("", (short) (ShiftSeed.get() ^ 0xffffae24)), pEx, new Object[0]);
        }
        return myMap;
    }

    /**
     * Builds the full request first and then hands it, with this holder as the callback, to
     * AppController.startAsync.
     */
    public void register() {
        final StartRequest vCtx = this.buildRequest();
        AppController.startAsync(vCtx, this);
    }

    /**
     * Runs on the init path, so every getter it calls can write preferences before the request is
     * sent.
     */
    private StartRequest buildRequest() {
        // The result is discarded; the call only ensures a device id is stored when none was.
        ActivityHolder.getDeviceId();
        final String ver = ActivityHolder.getClientId();

        final ConcurrentHashMap myMap = this.buildHostMap();

        final RequestBuilder vFactory = new RequestBuilder();
        // Base URL, token and preferred host each go through their reconciliation getters, so the
        // builder receives the config property values whenever the stored ones differ.
        vFactory.setBaseUrl(ActivityHolder.getBaseUrl());
        vFactory.setToken(ActivityHolder.getToken());
        vFactory.setPreferredHost(ActivityHolder.getPreferredHost());
        short key = (short) (ShiftSeed.get() ^ 0xffffea88);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[length] = codec.fromIndex(codec.toIndex(codePoint) - (key + key + key + length));
            length++;
        }
        vFactory.setIdentifier(new String(codes, 0, length));
        vFactory.setClientId(ver);

        // Both qa and stage get the same test endpoint; only when neither flag is set is the other
        // endpoint used.
        boolean qa = CIConfig.getInstance().isQa();

        String testUrl = StringCipher.unwrap("", (short) (ShiftSeed.get() ^ 0xffffe939));

        if (qa)
            vFactory.setEndpoint(testUrl);
        else if (CIConfig.getInstance().isStage())
            vFactory.setEndpoint(testUrl);
        else vFactory.setEndpoint(StringCipher.reveal("", (short) (KeySeed.get() ^ 0x2767)));

        vFactory.setHostMap(myMap);

        Config vInfo = vFactory.build();

        // The StartRequest carries the holder's config, the protocol type and the built Config.
        StartRequest vRequest = new StartRequest(this.ciConfig, this.getProtocol(), vInfo);
        // The snapshot is built last and attached to the request before it is returned.
        ConfigSnapshot vProduct = this.buildConfig();
        vRequest.setSnapshot(vProduct);
        return vRequest;
    }

}
