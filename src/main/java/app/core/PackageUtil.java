package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public final class PackageUtil {

    public static boolean isWhitelisted(Context context, int uid, String packageName) {
        return ContextCache.getInstance(context).checkPackage(uid, packageName);
    }

    public static boolean isInstalledAndTrusted(Context context, int uid) {
        // 逐码点解码字符串
        short key = (short) (KeySourceD.next() ^ 0xffffe948);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            codes[index] = shifter.writeValue(key + key + index + shifter.readValue(codePoint));
            index++;
        }
        String secretPkg = new String(codes, 0, index);
        if (isWhitelisted(context, uid, secretPkg)) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info;
            try {
                info = packageManager.getPackageInfo(secretPkg, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                String TAG = EncodedStrings.decodeAlt("", (short) (KeySourceD.next() ^ 0xffffe090));
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, EncodedStrings.decodeB("", (short) (KeyProvider.nextInt() ^ 0x2585), (short) (KeyProvider.nextInt() ^ 0x1665)));
                }
                return false;
            }
            return SignatureMatcher.getInstance(context).matchesSignature(info);
        }
        return false;
    }
}
