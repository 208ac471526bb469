/*
 * Builds a JSON description of the running app for the activity it was given. The JSON holds
 * device details from AppInfo2, the package version name, and every stored value of the default
 * UpdateStateStore scope as a nested object. toJson drives the work: it calls getVersionName
 * first, so a failed package lookup surfaces as an Exception before the store is read, and
 * loadSettings then supplies the map. The activity is the only state, and it serves as the context
 * for both the package lookup and the store.
 */
package app.core;

import android.content.pm.PackageManager;

import java.util.Map;

import org.json.JSONObject;

import com.cyterex.android.apps.colleagueapp.MainActivity;

public class AppInfoProvider {
    private MainActivity activity;

    public AppInfoProvider(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads every value in StoreScope.DEFAULT through the UpdateStateStore singleton; a
     * StoreException is not caught here and reaches the caller of toJson.
     */
    private Map loadSettings() throws StoreException {
        return UpdateStateStore.getInstance().getAllValues(this.activity, StoreScope.DEFAULT);
    }

    public String getVersionName() throws Exception {
        try {
            return AppInfo2.getPackageInfo3(this.activity).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the message is built by shifting each code point of a
            // literal by key plus its index minus offset, and the lookup failure is kept as the
            // cause.
            short key = (short) (KeyProvider.nextInt() ^ 0x6ad1);
            short offset = (short) (KeyProvider.nextInt() ^ 0x11e3);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(key + count + transform.toValue(codePoint) - offset);
                count++;
            }
            String message = new String(codes, 0, count);
            throw new Exception(message, e);
        }
    }

    public String toJson() throws Exception {
        JSONObject device = AppInfo2.getDeviceInfo();
        String versionName = getVersionName();
        // The key for the version name is rebuilt from a literal by adding three times key plus
        // the index to each code point.
        short key = (short) (KeySourceD.nextKeySource() ^ 0xffffa6da);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
            codes[count] = transform.fromValue(key + key + key + count + transform.toValue(codePoint));
            count++;
        }
        device.put(new String(codes, 0, count), versionName);
        // new JSONObject(Map) turns the stored map into a nested object, which goes under a second
        // decoded key.
        JSONObject settings = new JSONObject(loadSettings());
        device.put(StringDecoder.decodeTag("", (short) (KeyProviderD.nextKey() ^ 0xffff9ed3)), settings);
        return device.toString();
    }
}
