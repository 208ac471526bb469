/*
 * Reads facts about an installed Android package through the PackageHelper from ContextCache:
 * whether its stopped flag is set, and an integer from its manifest meta-data. A missing package
 * is caught here and yields false or -1 instead of an exception.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class PackageUtils {
    private static PackageInfo getPackageInfoOrNull(Context context, String str) {
        try {
            // 128 matches PackageManager.GET_META_DATA, which readMetaDataInt relies on for
            // applicationInfo.metaData; an unknown package gives null.
            return ContextCache.getInstance(context).getPackageInfo(str, 128);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    /**
     * An unknown package counts as not stopped.
     */
    public static boolean hasFlagSet(Context context, String str) {
        // the result of this comparison is not used
        StringDecoder.decodeKeyed("", (short) (SeedSource.value() ^ 0xffffab2f), (short) (SeedSource.value() ^ 0xffffd2b7)).equals(str);
        try {
            PackageHelper contextCache = ContextCache.getInstance(context);
            // 0x200000 is ApplicationInfo.FLAG_STOPPED
            if ((contextCache.getApplicationInfo(str, 0).flags & 2097152) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return false;
    }

    public static int readMetaDataInt(Context context, String str) {
        PackageInfo packageInfoOrNull = getPackageInfoOrNull(context, str);
        if (packageInfoOrNull == null || packageInfoOrNull.applicationInfo == null) {
            // -1 is the not-found result for an unknown package, missing application info, missing
            // meta-data or, through getInt's default, a missing key.
            return -1;
        }
        Bundle bundle = packageInfoOrNull.applicationInfo.metaData;
        if (bundle == null) {
            return -1;
        }
        // The meta-data key name comes from the loop below, which shifts each code point of its
        // source string down by key1 plus its position and then up by key2.
        short key1 = (short) (SeedSource.value() ^ 0xffffb28e);
        short key2 = (short) (SeedSource.value() ^ 0xffffcdd4);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i2 = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            iArr[i2] = decoder.encode((decoder.decode(codePoint) - (key1 + i2)) + key2);
            i2++;
        }
        return bundle.getInt(new String(iArr, 0, i2), -1);
    }
}
