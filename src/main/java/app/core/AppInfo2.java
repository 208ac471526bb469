/*
 * Static helpers shared across the app: a cached screen size and typeface, shared dialog and
 * progress instances, counters and flags kept in SharedPreferences, fingerprint and network
 * checks, a WebView cookie sync for an access token, and a JSON summary of the device. Preference
 * file names, keys and other literals are produced at run time, either by StringDecoder calls or
 * by per-code-point loops. Each of those computations takes its key values from KeySourceD,
 * KeyProvider, SeedKeys or KeyStream, XORed with a fixed mask and cast to short. The dialog fields
 * are created lazily and then reused, so later calls keep the Context passed first. setScreenSize
 * must run before either screen getter.
 */
package app.core;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cyterex.android.apps.colleagueapp.CIConfig;

import org.apache.cordova.device.Device;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo2 {


    public static final double RATIO_LARGE = 90.625;
    public static final double RATIO_SMALL = 3.125;

    /**
     * String values computed once when the class loads, in the static initializer below.
     */
    private static final String prefName;
    private static final String prefKey;
    private static final String platformKey;
    private static final String versionKey;
    private static final String modelKey;
    private static final String sessionKey;

    /**
     * Shared dialog instances; null until a show, message or dismiss helper creates one, then
     * reused for the life of the process.
     */
    private static LoadingDialog loadingDialog;
    private static ProgressIndicatorDialog progressDialog;
    /**
     * Set only through setScreenSize; both getters dereference it, so they throw
     * NullPointerException until it has been set.
     */
    private static Point screenSize;
    /**
     * Cache filled by the first getTypeface call.
     */
    private static Typeface typeface;

    static {
        prefName = StringDecoder.decodeWithKey("", (short)(KeySourceD.nextKey() ^ 0xffffa95c));
        prefKey = StringDecoder.unscrambleWithKeys("", (short)(KeySourceD.nextKey() ^ 0xfffff2f1), (short)(KeySourceD.nextKey() ^ 0xffff8814));

        // literals are decoded one code point at a time
        short platformShift = (short)(KeySourceD.nextKey() ^ 0xffffb000);
        // The array is sized by the literal's char count; a code point outside the BMP uses two
        // chars but one slot, so the array is never too small.
        int[] platformChars = new int["".length()];
        CodePointReader platformReader = new CodePointReader("");
        int platformLength = 0;
        while (platformReader.hasNext()) {
            int codePoint = platformReader.next();
            GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
            // Each code point's GlyphMap index is moved back by three times the shift plus its
            // position, so equal characters at different positions map differently; e.g. shift 2
            // at position 1 subtracts 7.
            platformChars[platformLength] = glyphs.fromIndex(glyphs.toIndex(codePoint) - (platformShift + platformShift + platformShift + platformLength));
            platformLength++;
        }
        // Only the first platformLength slots are filled, so the string is built from that count
        // rather than from the array length.
        platformKey = new String(platformChars, 0, platformLength);

        versionKey = StringDecoder.unscrambleWithKey("", (short)(SeedKeys.nextInt() ^ 0x4ab9));

        short modelShift = (short)(KeySourceD.nextKey() ^ 0xfffffc55);
        int[] modelChars = new int["".length()];
        CodePointReader modelReader = new CodePointReader("");
        int modelLength = 0;
        while (modelReader.hasNext()) {
            int codePoint = modelReader.next();
            GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
            // Here the shift counts once: shift 1 at position 3 moves the index back by 4.
            modelChars[modelLength] = glyphs.fromIndex(glyphs.toIndex(codePoint) - (modelShift + modelLength));
            modelLength++;
        }
        modelKey = new String(modelChars, 0, modelLength);

        short sessionShift = (short)(KeyProvider.nextInt() ^ 0x476d);
        short sessionOffset = (short)(KeyProvider.nextInt() ^ 0x8b4);
        int[] sessionChars = new int["".length()];
        CodePointReader sessionReader = new CodePointReader("");
        int sessionLength = 0;
        while (sessionReader.hasNext()) {
            int codePoint = sessionReader.next();
            GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
            // Adds the shift and the position and subtracts the offset; e.g. shift 5, offset 2,
            // position 1 moves the index up by 4.
            sessionChars[sessionLength] = glyphs.fromIndex(sessionShift + sessionLength + glyphs.toIndex(codePoint) - sessionOffset);
            sessionLength++;
        }
        sessionKey = new String(sessionChars, 0, sessionLength);
    }

    public static int getScreenWidth() {
        return screenSize.x;
    }

    public static int getScreenHeight() {
        return screenSize.y;
    }

    public static void setScreenSize(Point size) { screenSize = size; }

    /**
     * Builds the asset path with the same per-code-point scheme and loads the font only once;
     * later calls return the cached Typeface and ignore their context.
     */
    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            AssetManager assetManager = context.getAssets();
            short shift = (short)(KeyProvider.nextInt() ^ 0x26c9);
            short offset = (short)(KeyProvider.nextInt() ^ 0xc83);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
                chars[length] = glyphs.fromIndex(shift + length + glyphs.toIndex(codePoint) - offset);
                length++;
            }
            typeface = Typeface.createFromAsset(assetManager, new String(chars, 0, length));
        }
        return typeface;
    }

    /**
     * Resolves the typeface selected by a styled attribute.
     */
    public static Typeface obtainTypeface(Context context,
                                          int[] styleable,
                                          AttributeSet attrs,
                                          int styleableResId) {
        // Recycling in finally returns the TypedArray even when resolution throws; an unset
        // attribute falls back to TypefaceResolver.defaultStyle().
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, styleable);
        try {
            return TypefaceResolver.resolve(context, attributeArray.getInt(styleableResId, TypefaceResolver.defaultStyle()));
        } finally {
            attributeArray.recycle();
        }
    }

    /**
     * Shows a non-cancelable dialog at once; createDialog below builds one the same way but leaves
     * show() to the caller.
     */
    public static MessageDialog showDialog(Context context, int message, int type) {
        MessageDialog messageDialog = new MessageDialog(context, message, type);
        messageDialog.setCancelable(false);
        messageDialog.show();
        return messageDialog;
    }

    public static MessageDialog createDialog(Context context, int message) {
        MessageDialog messageDialog = new MessageDialog(context, message);
        messageDialog.setCancelable(false);
        return messageDialog;
    }

    public static MessageDialog showDialogWithTitle(Context context, String title, int refCode) {
        MessageDialog messageDialog = new MessageDialog(context, title, refCode);
        messageDialog.setCancelable(false);
        messageDialog.show();
        return messageDialog;
    }

    public static MessageDialog showDialogWithMessage(Context context, String message, String refCode) {
        MessageDialog messageDialog = new MessageDialog(context, message, refCode);
        messageDialog.setCancelable(false);
        messageDialog.show();
        return messageDialog;
    }

    /**
     * Delegates with no anchor view and cancelable set to true.
     */
    public static void showProgress(Context context, long timeout) {
        showProgressAt(context, null, timeout, true);
    }

    /**
     * The dialog is built with the first context passed; later calls reuse it and only pass the
     * new timeout, view and cancelable flag to show.
     */
    public static void showProgressAt(Context context, View view, long timeout, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressIndicatorDialog(context);
        }
        progressDialog.show(timeout, view, cancelable);
    }

    /**
     * Stores 1 when the key is missing, otherwise reads the value and writes it back plus one;
     * e.g. a stored 4 becomes 5.
     */
    public static void incrementLaunchCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decipherWithKey("", (short)(KeyProvider.nextInt() ^ 0x557d)), Context.MODE_PRIVATE);
        final String key = StringDecoder.unmaskWithKey("", (short)(SeedKeys.nextInt() ^ 0x23d3));
        if (!prefs.contains(key)) {
            prefs.edit().putInt(key, 1).apply();
        } else {
            int count = prefs.getInt(key, 0);
            prefs.edit().putInt(key, ++count).apply();
        }
    }

    /**
     * Writes 0 rather than removing the key, so a following incrementLaunchCount takes the
     * read-and-add path and stores 1.
     */
    public static void resetLaunchCount(Context context) {
        context.getSharedPreferences(StringDecoder.decodeWithKey("", (short)(KeyProvider.nextInt() ^ 0x2a1a)), Context.MODE_PRIVATE).edit().putInt(StringDecoder.unscrambleWithKeys("", (short)(KeyProvider.nextInt() ^ 0x2137), (short)(KeyProvider.nextInt() ^ 0x67c8)), 0).apply();
    }

    /**
     * Each key character is shifted up by twice the shift plus its position.
     */
    public static void setFlag(Context context, boolean isDraft) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.restoreWithKey("", (short)(KeyStream.next() ^ 0xffffe661)), Context.MODE_PRIVATE);
        short shift = (short)(KeyStream.next() ^ 0xffff9fdf);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
            chars[length] = glyphs.fromIndex(shift + shift + length + glyphs.toIndex(codePoint));
            length++;
        }
        final String key = new String(chars, 0, length);
        prefs.edit().putBoolean(key, isDraft).apply();
    }

    public static boolean getFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decipherWithKeys("", (short)(KeySourceD.nextKey() ^ 0xffffd5bf), (short)(KeySourceD.nextKey() ^ 0xffffd332)), Context.MODE_PRIVATE);
        // Returns false when the key has never been written.
        return prefs.getBoolean(StringDecoder.unmaskWithKeys("", (short)(KeyProvider.nextInt() ^ 0x46cc), (short)(KeyProvider.nextInt() ^ 0x7b5d)), false);
    }

   /**
    * True for every stored count except exactly 5, including an absent key (read as 0) and counts
    * above 5.
    */
   public static boolean isNotRated(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decipherWithKey("", (short)(KeyProvider.nextInt() ^ 0x6a13)), Context.MODE_PRIVATE);
        int count = prefs.getInt(StringDecoder.unmaskWithKey("", (short)(SeedKeys.nextInt() ^ 0x3d89)), 0);
        return count != 5;
    }

    public static boolean isTablet(Context context) {
        // Masking with 0xf keeps only the screen-size bits of screenLayout.
        int size = context.getResources().getConfiguration().screenLayout & 0xf;
        // large or xlarge screen layout
        return size == 3 || size == 4;
    }

    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flag 0 asks for no extra package details; a package name that is not found raises
        // NameNotFoundException to the caller.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * Uses the context from DeviceStatusManager.getAppConfig(), which must already be available,
     * so no Context argument is needed.
     */
    public static void clearFirstRunFlag() {
        SharedPreferences sharedPreferences = DeviceStatusManager.getAppConfig().getSharedPreferences(StringDecoder.unmaskWithKeys("", (short)(KeySourceD.nextKey() ^ 0xfffff7d0), (short)(KeySourceD.nextKey() ^ 0xffff8775)), Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(StringDecoder.decodeWithKey("", (short)(KeyStream.next() ^ 0xfffff4a1)), false).apply();
    }

    /**
     * True only with detected hardware, at least one enrolled fingerprint and SDK 24 or newer; any
     * Exception, such as a null manager, yields false.
     */
    public static boolean hasFingerprint(Context context) {
        try {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            if (!fingerprintManager.isHardwareDetected()) {
                return false;
            }
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The preference acts as an opt-out that must also pass hasFingerprint; an Exception while
     * reading preferences yields false.
     */
    public static boolean canUseFingerprint(Context context) {
        String useFingerPrint = StringDecoder.decodeWithKeys("", (short)(KeyStream.next() ^ 0xfffff90e), (short)(KeyStream.next() ^ 0xffffb640));
        short shift = (short)(KeySourceD.nextKey() ^ 0xffffc8d7);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
            chars[length] = glyphs.fromIndex(shift + shift + shift + length + glyphs.toIndex(codePoint));
            length++;
        }
        String fingerprintPreference = new String(chars, 0, length);
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(fingerprintPreference, Context.MODE_PRIVATE);
            // An absent key counts as allowed; a stored key uses its boolean.
            boolean canUseFingerPrint = sharedPreferences.contains(useFingerPrint) ? sharedPreferences.getBoolean(useFingerPrint, false) : true;
            if (canUseFingerPrint && AppInfo2.hasFingerprint(context)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Sets the text on the shared progress dialog, creating it if needed, without showing it.
     */
    public static void showMessage(Context context, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressIndicatorDialog(context);
        }
        progressDialog.setMessage(message);
    }

    public static void showLoading(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // The message is reset to a decoded text on every call before showing.
        loadingDialog.setMessage(StringDecoder.revealWithKey("", (short)(SeedKeys.nextInt() ^ 0x55e9)));
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog == null) {
            // Creates a dialog from the app config only so that dismiss() is never called on null.
            loadingDialog = new LoadingDialog(DeviceStatusManager.getAppConfig());
        }
        loadingDialog.dismiss();
    }

    /**
     * Unlike dismissLoading, does nothing when no progress dialog exists yet.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void removeFragment(String tag) {
        // Looks the fragment up by tag on the app config's FragmentManager; an unknown tag is
        // ignored.
        Fragment fragment = DeviceStatusManager.getAppConfig().getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            DeviceStatusManager.getAppConfig().getFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(StringDecoder.decipherWithKeys("", (short)(KeyStream.next() ^ 0xffffe215), (short)(KeyStream.next() ^ 0xfffffce5)));

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available; no active network means false.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Builds one cookie string from the CIConfig cookie name, decoded pieces, the token and the
     * URL read from a configured property, sets it for that URL and syncs. The name, URL and token
     * are also passed to DebugLogger. Any exception is printed and swallowed.
     */
    public static void syncCookie(String accessToken) {
        try {
            String azmCookie = CIConfig.getAXMCookieName();
            CIConfig config = CIConfig.getInstance();
            String azmUrl = config.getValuefromProperty(StringDecoder.unmaskWithKey("", (short)(KeyProvider.nextInt() ^ 0x6bd4)));
            DebugLogger.logDebug(StringDecoder.decipherWithKeys("", (short)(KeyStream.next() ^ 0xffff82c3), (short)(KeyStream.next() ^ 0xffff81bb)), azmCookie, azmUrl, accessToken);
            CookieManager cookieManager = CookieManager.getInstance();
            StringBuilder cookie = new StringBuilder().append(azmCookie);
            short shift = (short)(KeySourceD.nextKey() ^ 0xffff8d57);
            short offset = (short)(KeySourceD.nextKey() ^ 0xffffb5b7);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
                chars[length] = glyphs.fromIndex(shift + length + glyphs.toIndex(codePoint) + offset);
                length++;
            }
            cookie.append(new String(chars, 0, length)).append(accessToken);
            cookie.append(StringDecoder.decodeWithKey("", (short)(KeyProvider.nextInt() ^ 0x7885))).append(azmUrl);
            cookieManager.setCookie(azmUrl, cookie.append(StringDecoder.unscrambleWithKeys("", (short)(KeySourceD.nextKey() ^ 0xffffd9dc), (short)(KeySourceD.nextKey() ^ 0xffffb597))).toString());
            CookieSyncManager.getInstance().sync();
            // Runs only after the cookie has been set and synced, because any throw above jumps to
            // the catch, leaving the session token unchanged.
            SessionManager.getInstance().setSessionToken(accessToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts platform, OS version, model and manufacturer from the Cordova Device plugin under keys
     * computed at run time; a JSONException from put is passed to the caller.
     */
    public static JSONObject getDeviceInfo() throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        Device device = new Device();

        String platform = device.getPlatform();
        short platformShift = (short)(SeedKeys.nextInt() ^ 0x4682);
        short platformOffset = (short)(SeedKeys.nextInt() ^ 0x62b2);
        int[] platformChars = new int["".length()];
        CodePointReader platformReader = new CodePointReader("");
        int platformLength = 0;
        while (platformReader.hasNext()) {
            int codePoint = platformReader.next();
            GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
            platformChars[platformLength] = glyphs.fromIndex(glyphs.toIndex(codePoint) - (platformShift + platformLength) - platformOffset);
            platformLength++;
        }
        deviceInfo.put(new String(platformChars, 0, platformLength), platform);

        String version = device.getOSVersion();
        deviceInfo.put(StringDecoder.restoreWithKey("", (short)(KeySourceD.nextKey() ^ 0xffffd0e4)), version);

        String model = device.getModel();
        short modelShift = (short)(SeedKeys.nextInt() ^ 0x64b5);
        int[] modelChars = new int["".length()];
        CodePointReader modelReader = new CodePointReader("");
        int modelLength = 0;
        while (modelReader.hasNext()) {
            int codePoint = modelReader.next();
            GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
            modelChars[modelLength] = glyphs.fromIndex(modelShift + modelShift + modelLength + glyphs.toIndex(codePoint));
            modelLength++;
        }
        deviceInfo.put(new String(modelChars, 0, modelLength), model);

        String vendor = device.getManufacturer();
        short vendorShift = (short)(KeyStream.next() ^ 0xffffc9c4);
        int[] vendorChars = new int["".length()];
        CodePointReader vendorReader = new CodePointReader("");
        int vendorLength = 0;
        while (vendorReader.hasNext()) {
            int codePoint = vendorReader.next();
            GlyphMap glyphs = GlyphMap.forCodePoint(codePoint);
            vendorChars[vendorLength] = glyphs.fromIndex(glyphs.toIndex(codePoint) - (vendorShift + vendorLength));
            vendorLength++;
        }
        deviceInfo.put(new String(vendorChars, 0, vendorLength), vendor);

        return deviceInfo;
    }
}
