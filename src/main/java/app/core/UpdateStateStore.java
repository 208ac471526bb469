/*
 * Singleton that keeps string values in the app's private SharedPreferences file. Each key is
 * formed as a namespace prefix, then a derived separator, then the caller's key. Every public
 * read, write or remove first calls hasChanged, which compares the installed version name and last
 * update time with the stored ones. When they differ, clearStored wipes the whole file and records
 * the current pair, so stored data does not outlive an app update or reinstall. Constant strings
 * are built at class load, or on each use, by shifting every code point by a seed-derived amount.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.cyterex.android.apps.colleagueapp.MainActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UpdateStateStore {
    private static final String keyPrefix;
    private static final String prefsName;
    private static final String separatorKey;
    private static final String timeKey;
    private static final String versionKey;
    private static UpdateStateStore instance;

    static {
        short seed = (short) (SeedSource.value() ^ 0xffffd46b);
        // The array is sized by char count while the reader yields code points, so i can end up
        // smaller. Only the first i entries are turned into the string.
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // Each code point is lowered by twice the seed plus its position, so the element at
            // position 2 drops by 2*seed + 2.
            codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (seed + seed + i));
            i++;
        }
        keyPrefix = new String(codePoints, 0, i);
        short seed2 = (short) (SeedTable.value() ^ 0x1f77);
        short seed3 = (short) (SeedTable.value() ^ 0x79f4);
        int[] codePoints2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int i2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharMapper mapper = CharMapper.of(codePoint);
            // Here the shift is the position plus seed2, less seed3, lowered.
            codePoints2[i2] = mapper.fromValue(mapper.toValue(codePoint) - (seed2 + i2) + seed3);
            i2++;
        }
        versionKey = new String(codePoints2, 0, i2);
        short seed4 = (short) (SeedStore.value() ^ 0xffffbce3);
        short seed5 = (short) (SeedStore.value() ^ 0xffffb5b4);
        int[] codePoints3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int i3 = 0;
        while (reader3.hasNext()) {
            int codePoint = reader3.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints3[i3] = mapper.fromValue(seed4 + i3 + mapper.toValue(codePoint) + seed5);
            i3++;
        }
        timeKey = new String(codePoints3, 0, i3);
        short seed6 = (short) (SeedProvider.value() ^ 0x1d4f);
        int[] codePoints4 = new int["".length()];
        CodePointReader reader4 = new CodePointReader("");
        int i4 = 0;
        while (reader4.hasNext()) {
            int codePoint = reader4.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints4[i4] = mapper.fromValue(seed6 + i4 + mapper.toValue(codePoint));
            i4++;
        }
        separatorKey = new String(codePoints4, 0, i4);
        prefsName = StringDecoder.decodeWithKeys("", (short) (SeedStore.value() ^ 0xffff85f3), (short) (SeedStore.value() ^ 0xffffcaf5));
        // The instance is created last, after every derived constant has been set.
        instance = new UpdateStateStore();
    }

    private UpdateStateStore() {
    }

    /**
     * Key layout shared with removeValue, which builds the same prefix + separator + key inline.
     * getAllValues strips the prefix plus one character, so the two agree only while the derived
     * separator is a single character.
     */
    private String buildKey(Namespace namespace, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(namespace.getPrefix());
        short seed = (short) (SeedStore.value() ^ 0xffff93d3);
        short seed2 = (short) (SeedStore.value() ^ 0xffffdfd5);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (seed + i) + seed2);
            i++;
        }
        sb.append(new String(codePoints, 0, i));
        sb.append(str);
        return sb.toString();
    }

    public static UpdateStateStore getInstance() {
        return instance;
    }

    /**
     * Reports a change unless both the version name and the update time match the stored ones. A
     * missing stored version reads as null and never equals, and a missing time reads as 0. Both
     * pairs are logged at debug level.
     */
    private boolean hasChanged(MainActivity mainActivity) throws StoreException {
        String versionName = getVersionName(mainActivity);
        String storedVersion = getPreferences(mainActivity).getString(StringDecoder.text("", (short) (SeedProvider.value() ^ 0x520f)), null);
        long lastUpdateTime = getLastUpdateTime(mainActivity);
        long storedUpdateTime = getPreferences(mainActivity).getLong(StringDecoder.decodeName("", (short) (SeedStore.value() ^ 0xffffe94e)), 0L);
        DebugLog.debug(StringDecoder.decodeText("", (short) (SeedStore.value() ^ 0xffff8670)) + versionName + StringDecoder.decodeMiddle("", (short) (SeedTable.value() ^ 0x7019), (short) (SeedTable.value() ^ 0x5ccc)) + storedVersion + StringDecoder.decodeTail("", (short) (SeedProvider.value() ^ 0x126)) + lastUpdateTime + StringDecoder.decodeLabel("", (short) (SeedSource.value() ^ 0xffff8282)) + storedUpdateTime);
        return (versionName.equals(storedVersion) && lastUpdateTime == storedUpdateTime) ? false : true;
    }

    /**
     * The wipe and the new baseline go into a single synchronous commit, so callers never see an
     * empty file without the current version and time recorded.
     */
    private void clearStored(MainActivity mainActivity) throws StoreException {
        SharedPreferences.Editor edit = getPreferences(mainActivity).edit();
        edit.clear();
        String versionName = getVersionName(mainActivity);
        short seed = (short) (SeedTable.value() ^ 0x7a29);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(seed + i + mapper.toValue(codePoint));
            i++;
        }
        edit.putString(new String(codePoints, 0, i), versionName);
        long lastUpdateTime = getLastUpdateTime(mainActivity);
        edit.putLong(StringDecoder.decodeWithKeys("", (short) (SeedTable.value() ^ 0x477e), (short) (SeedTable.value() ^ 0x1c02)), lastUpdateTime);
        edit.commit();
    }

    private SharedPreferences getPreferences(MainActivity mainActivity) {
        // Mode 0 is Context.MODE_PRIVATE.
        return mainActivity.getSharedPreferences(StringDecoder.decodePrefsName("", (short) (SeedStore.value() ^ 0xffffa8ba), (short) (SeedStore.value() ^ 0xffffe357)), 0);
    }

    public String getVersionName(Context context) throws StoreException {
        try {
            return AppInfo.getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            short seed = (short) (SeedTable.value() ^ 0x79e6);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (seed + seed + seed + i));
                i++;
            }
            throw new StoreException(new String(codePoints, 0, i), e);
        }
    }

    public void removeValue(MainActivity mainActivity, Namespace namespace, String str) throws StoreException {
        short seed = (short) (SeedTable.value() ^ 0x28d);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (seed + seed + i));
            i++;
        }
        // Keys that start with this derived reserved prefix are refused before any invalidation
        // check or write takes place.
        if (str.startsWith(new String(codePoints, 0, i))) {
            short seed2 = (short) (SeedSource.value() ^ 0xfffff9eb);
            short seed3 = (short) (SeedSource.value() ^ 0xffffdddb);
            int[] codePoints2 = new int["".length()];
            CodePointReader reader2 = new CodePointReader("");
            int i2 = 0;
            while (reader2.hasNext()) {
                int codePoint = reader2.next();
                CharMapper mapper = CharMapper.of(codePoint);
                codePoints2[i2] = mapper.fromValue(seed2 + i2 + mapper.toValue(codePoint) + seed3);
                i2++;
            }
            throw new StoreException(new String(codePoints2, 0, i2));
        }
        // When the app changed, the clear has already dropped the key, and the remove below then
        // finds nothing.
        if (hasChanged(mainActivity)) {
            clearStored(mainActivity);
        }
        SharedPreferences.Editor edit = getPreferences(mainActivity).edit();
        StringBuilder sb = new StringBuilder();
        sb.append(namespace.getPrefix());
        short seed4 = (short) (SeedSource.value() ^ 0xffffaab3);
        short seed5 = (short) (SeedSource.value() ^ 0xffffbbb6);
        int[] codePoints3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int i3 = 0;
        while (reader3.hasNext()) {
            int codePoint = reader3.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints3[i3] = mapper.fromValue(mapper.toValue(codePoint) - (seed4 + i3) + seed5);
            i3++;
        }
        sb.append(new String(codePoints3, 0, i3));
        sb.append(str);
        edit.remove(sb.toString());
        edit.commit();
    }

    public void putValue(MainActivity mainActivity, Namespace namespace, String str, String str2) throws StoreException {
        // Keys starting with the decoded marker are refused with a StoreException. All other keys
        // pass through invalidation, a debug log of both key and value, and a synchronous write.
        if (!str.startsWith(StringDecoder.decodeMarker("", (short) (SeedTable.value() ^ 0x3c9b)))) {
            if (hasChanged(mainActivity)) {
                clearStored(mainActivity);
            }
            Object[] args = {str, str2};
            DebugLog.debug(StringDecoder.decodeWithKeys("", (short) (SeedSource.value() ^ 0xffffe722), (short) (SeedSource.value() ^ 0xffffa211)), args);
            SharedPreferences.Editor edit = getPreferences(mainActivity).edit();
            edit.putString(buildKey(namespace, str), str2);
            edit.commit();
            return;
        }
        short seed = (short) (SeedSource.value() ^ 0xffffb49d);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (seed + seed + seed + i));
            i++;
        }
        throw new StoreException(new String(codePoints, 0, i));
    }

    public long getLastUpdateTime(Context context) throws StoreException {
        try {
            return AppInfo.getPackageInfo(context).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            short seed = (short) (SeedStore.value() ^ 0xffff819b);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                codePoints[i] = mapper.fromValue(seed + seed + seed + i + mapper.toValue(codePoint));
                i++;
            }
            throw new StoreException(new String(codePoints, 0, i), e);
        }
    }

    public String getValue(MainActivity mainActivity, Namespace namespace, String str, String str2) throws StoreException {
        // After an invalidation this returns null rather than the caller's default str2.
        if (hasChanged(mainActivity)) {
            clearStored(mainActivity);
            return null;
        }
        return getPreferences(mainActivity).getString(buildKey(namespace, str), str2);
    }

    public Map<String, String> getAllValues(MainActivity mainActivity, Namespace namespace) throws StoreException {
        if (hasChanged(mainActivity)) {
            clearStored(mainActivity);
            // Collections.EMPTY_MAP cannot be modified, unlike the HashMap returned on the normal
            // path.
            return Collections.EMPTY_MAP;
        }
        Map<String, String> hashMap = new HashMap<>();
        Map<String, ?> all = getPreferences(mainActivity).getAll();
        Object[] args = {all};
        short seed = (short) (SeedProvider.value() ^ 0x10dd);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(seed + seed + i + mapper.toValue(codePoint));
            i++;
        }
        DebugLog.debug(new String(codePoints, 0, i), args);
        for (String str : all.keySet()) {
            // Keys starting with this marker are skipped. Every other stored entry must hold a
            // String, because the cast comes before the namespace test.
            if (!str.startsWith(StringDecoder.decodeText("", (short) (SeedStore.value() ^ 0xffffc9c1)))) {
                String str2 = (String) all.get(str);
                // This is a plain prefix test, so a namespace whose prefix begins with this one is
                // also matched.
                if (str.startsWith(namespace.getPrefix())) {
                    // The prefix and one separator character are cut off, so prefix "ns" plus
                    // separator plus "color" yields "color".
                    hashMap.put(str.substring(namespace.getPrefix().length() + 1), str2);
                }
            }
        }
        Object[] resultArgs = {namespace.getPrefix(), hashMap};
        short seed2 = (short) (SeedProvider.value() ^ 0x72c4);
        short seed3 = (short) (SeedProvider.value() ^ 0x5c21);
        int[] codePoints2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int i2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints2[i2] = mapper.fromValue(seed2 + i2 + mapper.toValue(codePoint) - seed3);
            i2++;
        }
        // Logs the namespace prefix with the map that was built.
        DebugLog.debug(new String(codePoints2, 0, i2), resultArgs);
        return hashMap;
    }
}
