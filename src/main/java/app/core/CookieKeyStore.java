/*
 * Keeps a derived key string in SharedPreferences; the preference file and key name are read from
 * CIConfig at class load. generateAndStoreKey derives a SecretKey from the cookie that
 * CookieManager holds for a configured URL and 32 random salt bytes. It stores one string made of
 * the Base64 key, a decoded separator and a Base64 random IV. loadStoredKey returns that string,
 * and clearStoredKey deletes it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;
import android.webkit.CookieManager;

import com.cyterex.android.apps.colleagueapp.CIConfig;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class CookieKeyStore {
    private static final String prefsName = CIConfig.getInstance().getValuefromProperty(StringDecoder.decodeBlended("", (short) (SeedKeys.nextInt() ^ 0x62e6), (short) (SeedKeys.nextInt() ^ 0xf37)));
    private static final String keyName = CIConfig.getInstance().getValuefromProperty(StringDecoder.decodeRotated("", (short) (KeyProvider.nextInt() ^ 0x2fb7)));

    public static String loadStoredKey(Context context) {
        // Returns null if nothing has been stored, or after clearStoredKey.
        String last = context.getSharedPreferences(prefsName, 0)
                .getString(keyName, null);
        return last;
    }

    public static boolean clearStoredKey(Context context) {
        // commit writes synchronously and reports whether the removal was saved.
        boolean success = context.getSharedPreferences(prefsName, 0).edit()
                .remove(keyName).commit();
        return success;
    }

    public static String generateAndStoreKey() {
        // A fresh salt is drawn on every call and is never kept, so each call derives a different
        // key from the same cookie.
        byte[] salt = Base64Encoder.randomBytes(32);
        CIConfig config = CIConfig.getInstance();
        short sA = (short) (KeyProviderD.nextInt() ^ 0xffffd0c1);
        short sB = (short) (KeyProviderD.nextInt() ^ 0xffffc996);
        int[] nameCodePoints = new int["".length()];
        CodePointReader nameReader = new CodePointReader("");
        int nameCount = 0;
        while (nameReader.hasNext()) {
            int codePoint = nameReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            nameCodePoints[nameCount] = decoder.transform(decoder.shiftFor(codePoint) - (sA + nameCount) - sB);
            nameCount++;
        }
        String AUTHKEYNAME = config.getValuefromProperty(new String(nameCodePoints, 0, nameCount));
        String cookieValue = CookieManager.getInstance().getCookie(AUTHKEYNAME);
        // Without a cookie, nothing is written and any previously stored value stays in place.
        if (cookieValue == null) {
            return null;
        }

        SecretKey secret = Base64Encoder.deriveKey(cookieValue, salt);
        IvParameterSpec iv = Base64Encoder.randomIv();

        StringBuilder sb = new StringBuilder();
        // Base64.DEFAULT ends its output with a newline, so the key part ends with one before the
        // separator, and the IV part ends with one at the end of the string.
        sb.append(Base64
                .encodeToString(secret.getEncoded(), Base64.DEFAULT));
        short sC = (short) (KeyProviderD.nextInt() ^ 0xffffd5cd);
        int[] separatorCodePoints = new int["".length()];
        CodePointReader separatorReader = new CodePointReader("");
        int separatorCount = 0;
        while (separatorReader.hasNext()) {
            int codePoint = separatorReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            separatorCodePoints[separatorCount] = decoder.transform(decoder.shiftFor(codePoint) - (sC + sC + sC + separatorCount));
            separatorCount++;
        }
        sb.append(new String(separatorCodePoints, 0, separatorCount));
        sb.append(Base64.encodeToString(iv.getIV(), Base64.DEFAULT));

        // Uses the app-wide context from DeviceStatusManager. MODE_PRIVATE equals the 0 passed by
        // the load and clear methods, so all three reach the same file.
        SharedPreferences preferences = DeviceStatusManager
                .getAppConfig().getSharedPreferences(prefsName,
                        Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(keyName, sb.toString());
        // apply saves asynchronously, so returning does not confirm that the value has reached
        // disk.
        editor.apply();

        return sb.toString();
    }
}
