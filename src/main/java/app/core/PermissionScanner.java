package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PermissionScanner {

    private static final String TAG = PermissionScanner.class.getSimpleName();

    private static SimpleDateFormat dateFormat;

    private PermissionScanner() {
    }


    private static List<AppInfo> scanInstalledApps(Context context, List<String> signatureKeys) {

        String header;
        {
            short mask = (short) (ShiftMask.value() ^ 0xffffba62);
            short mask2 = (short) (ShiftMask.value() ^ 0xffffa20d);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                GlyphCodec codec = GlyphCodec.of(ch);
                codes[count] = codec.fromOffset(mask + count + codec.toOffset(ch) + mask2);
                count++;
            }
            header = new String(codes, 0, count);
        }
        Logger2.info(TAG + header + signatureKeys.toString() + TextDecoder.decode("", (short) (OffsetMask.value() ^ 0xfffffe67)));

        List<AppInfo> legitimateApps = new ArrayList<>();

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo info : packages) {
            String filter;
            {
                short mask = (short) (SaltMask.value() ^ 0x5893);
                short mask2 = (short) (SaltMask.value() ^ 0xb75);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + count) - mask2);
                    count++;
                }
                filter = new String(codes, 0, count);
            }
            if (!info.packageName.contains(filter))
                continue;

            String separator;
            {
                short mask = (short) (SaltMask.value() ^ 0x517);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(mask + mask + count + codec.toOffset(ch));
                    count++;
                }
                separator = new String(codes, 0, count);
            }
            Logger2.info(TAG + TextDecoder.unscramble("", (short) (OffsetMask.value() ^ 0xffffc72f)) + info.name + separator + info.packageName);

            try {
                PackageInfo packageInfo = pm.getPackageInfo(info.packageName, PackageManager.GET_PERMISSIONS);

                String checkPrefix;
                {
                    short mask = (short) (ShiftMask.value() ^ 0xffffa44f);
                    int[] codes = new int["".length()];
                    CharCursor cursor = new CharCursor("");
                    int count = 0;
                    while (cursor.hasNext()) {
                        int ch = cursor.next();
                        GlyphCodec codec = GlyphCodec.of(ch);
                        codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + count));
                        count++;
                    }
                    checkPrefix = new String(codes, 0, count);
                }
                Logger2.info(TAG + checkPrefix + info.packageName + TextDecoder.unscrambleWithKeys("", (short) (OffsetMask.value() ^ 0xffffb22f), (short) (OffsetMask.value() ^ 0xffffffb2)));

                String[] requestedPermissions = packageInfo.requestedPermissions;

                String skipPrefix = TextDecoder.unmask("", (short) (KeyMask.value() ^ 0x1e85));

                if (requestedPermissions == null || requestedPermissions.length == 0) {
                    String suffix;
                    {
                        short mask = (short) (KeyMask.value() ^ 0x2d68);
                        short mask2 = (short) (KeyMask.value() ^ 0x7fa);
                        int[] codes = new int["".length()];
                        CharCursor cursor = new CharCursor("");
                        int count = 0;
                        while (cursor.hasNext()) {
                            int ch = cursor.next();
                            GlyphCodec codec = GlyphCodec.of(ch);
                            codes[count] = codec.fromOffset(mask + count + codec.toOffset(ch) - mask2);
                            count++;
                        }
                        suffix = new String(codes, 0, count);
                    }
                    Logger2.info(TAG + skipPrefix + info.packageName + suffix);
                    continue;
                }

                if (AppInfo.isSystemApp(packageInfo)) {
                    Logger2.info(TAG + TextDecoder.unrotate("", (short) (ShiftMask.value() ^ 0xffff8659)) + info.packageName + TextDecoder.decipherWithKeys("", (short) (KeyMask.value() ^ 0x5fd7), (short) (KeyMask.value() ^ 0x109)));
                    continue;
                }


                if (Collections.disjoint(signatureKeys, Arrays.asList(requestedPermissions))) {
                    Logger2.info(TAG + skipPrefix + info.packageName + TextDecoder.decodeWithKeys("", (short) (ShiftMask.value() ^ 0xffff8341), (short) (ShiftMask.value() ^ 0xffff91f7)) + signatureKeys.toString());
                    continue;
                }


                for (String signature : requestedPermissions) {
                    Logger2.info(TAG + TextDecoder.decode("", (short) (OffsetMask.value() ^ 0xfffffd54)) + signature + TextDecoder.unmaskWithKeys("", (short) (KeyMask.value() ^ 0x3715), (short) (KeyMask.value() ^ 0x2f5)));
                }

                String firstInstallTime = formatFirstInstall(packageInfo);

                String lastUpdateTime = formatLastUpdate(packageInfo);

                String appLabel = pm.getApplicationLabel(pm.getApplicationInfo(info.packageName, PackageManager.GET_META_DATA)).toString();

                List<String> packageNames = new ArrayList<>();

                if (packageNames.contains(info.packageName)) {
                    String duplicatePrefix;
                    {
                        short mask = (short) (SaltMask.value() ^ 0x5a7e);
                        int[] codes = new int["".length()];
                        CharCursor cursor = new CharCursor("");
                        int count = 0;
                        while (cursor.hasNext()) {
                            int ch = cursor.next();
                            GlyphCodec codec = GlyphCodec.of(ch);
                            codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + mask + mask + count));
                            count++;
                        }
                        duplicatePrefix = new String(codes, 0, count);
                    }
                    Logger2.info(TAG + duplicatePrefix + info.packageName + TextDecoder.decipher("", (short) (ShiftMask.value() ^ 0xffffb745)));
                } else {

                    packageNames.add(info.packageName);

                    AppInfo legitimateApp = new AppInfoBuilder()
                            .setFirstInstall(firstInstallTime)
                            .setLastUpdate(lastUpdateTime)
                            .setValid(false)
                            .setPackageName(info.packageName)
                            .setUid("")
                            .setEntries(new ArrayList<>())
                            .setPermissions(Arrays.asList(requestedPermissions))
                            .setLabel(appLabel)
                            .setTrusted(false)
                            .build();

                    legitimateApps.add(legitimateApp);
                }

                Logger2.info(TAG + TextDecoder.unshift("", (short) (ShiftMask.value() ^ 0xffffa57f)));
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.info(TAG + TextDecoder.unmask("", (short) (KeyMask.value() ^ 0x4d01)) + e.getMessage());
                Logger2.logException(e);
            }
        }

        return legitimateApps;
    }


    private static String formatFirstInstall(PackageInfo packageInfo) {
        return dateFormat.format(new Date(packageInfo.firstInstallTime));
    }


    private static String formatLastUpdate(PackageInfo packageInfo) {
        return dateFormat.format(new Date(packageInfo.lastUpdateTime));
    }


    private boolean hasBuildTag() {
        String tags = android.os.Build.TAGS;
        if (tags != null) {
            String tag;
            {
                short mask = (short) (ShiftMask.value() ^ 0xffffdc28);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + mask + mask + count));
                    count++;
                }
                tag = new String(codes, 0, count);
            }
            if (tags.contains(tag)) {
                return true;
            }
        }
        return false;
    }


    private static List<String> loadKeyList() {
        AppController controller = AppController.getInstance();
        return controller.getKeyList();
    }


    private static boolean isEmptyList(List<String> list) {
        return list == null || list.isEmpty();
    }


    public static boolean isSecureFlagEnabled(Context context) {
        String checkLabel;
        {
            short mask = (short) (ShiftMask.value() ^ 0xffffdac7);
            short mask2 = (short) (ShiftMask.value() ^ 0xffffefbc);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                GlyphCodec codec = GlyphCodec.of(ch);
                codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + count) - mask2);
                count++;
            }
            checkLabel = new String(codes, 0, count);
        }
        Logger2.info(PermissionScanner.class.getSimpleName() + checkLabel);
        boolean enabled = Settings.Secure.getInt(context.getContentResolver(), TextDecoder.unscramble("", (short) (KeyMask.value() ^ 0x37f5)), 0) == 1;
        return enabled;
    }


    private static List<AppInfo> scanAppsLegacy(Context context, List<String> signatureKeys) {
        final String SUFFIX;
        {
            short mask = (short) (ShiftMask.value() ^ 0xffffdad4);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                GlyphCodec codec = GlyphCodec.of(ch);
                codes[count] = codec.fromOffset(mask + mask + count + codec.toOffset(ch));
                count++;
            }
            SUFFIX = new String(codes, 0, count);
        }
        final String UID_SEPARATOR = TextDecoder.unshift("", (short) (KeyMask.value() ^ 0x3ee8));
        String trailer;
        {
            short mask = (short) (ShiftMask.value() ^ 0xffffcf89);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                GlyphCodec codec = GlyphCodec.of(ch);
                codes[count] = codec.fromOffset(mask + mask + mask + count + codec.toOffset(ch));
                count++;
            }
            trailer = new String(codes, 0, count);
        }
        Logger2.info(PermissionScanner.class.getSimpleName() + TextDecoder.unscrambleWithKeys("", (short) (ShiftMask.value() ^ 0xffffee17), (short) (ShiftMask.value() ^ 0xffffc0d0)) + signatureKeys.toString() + trailer);

        List<AppInfo> legitimateApps = new ArrayList<>();
        try {

            List<String> keyList = loadKeyList();

            PackageManager packageManager = context.getPackageManager();

            if (isEmptyList(keyList)) {
                Logger2.warn(PermissionScanner.class.getSimpleName() + TextDecoder.unrotate("", (short) (ShiftMask.value() ^ 0xfffffabd)));
                return legitimateApps;
            }

            String keysPrefix;
            {
                short mask = (short) (OffsetMask.value() ^ 0xffffe609);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + mask + count));
                    count++;
                }
                keysPrefix = new String(codes, 0, count);
            }
            Logger2.info(PermissionScanner.class.getSimpleName() + keysPrefix + keyList.toString());

            Map<String, ArrayList<String>> keysByUid = groupByUid(keyList);

            Logger2.info(PermissionScanner.class.getSimpleName() + TextDecoder.decipherWithKeys("", (short) (KeyMask.value() ^ 0x58ea), (short) (KeyMask.value() ^ 0x786f)) + keysByUid.toString());

            for (Map.Entry<String, ArrayList<String>> entry : keysByUid.entrySet()) {
                ArrayList<String> uidKeys = entry.getValue();
                boolean valid = uidKeys != null && !uidKeys.isEmpty();

                final String uid = entry.getKey();
                final int uidInt = Integer.parseInt(uid);

                final String packageName = packageManager.getNameForUid(uidInt);
                if (packageName == null) {
                    String repeatInfix;
                    {
                        short mask = (short) (ShiftMask.value() ^ 0xffff8c89);
                        int[] codes = new int["".length()];
                        CharCursor cursor = new CharCursor("");
                        int count = 0;
                        while (cursor.hasNext()) {
                            int ch = cursor.next();
                            GlyphCodec codec = GlyphCodec.of(ch);
                            codes[count] = codec.fromOffset(mask + count + codec.toOffset(ch));
                            count++;
                        }
                        repeatInfix = new String(codes, 0, count);
                    }
                    Logger2.info(PermissionScanner.class.getSimpleName() + TextDecoder.decodeWithKeys("", (short) (KeyMask.value() ^ 0x31ae), (short) (KeyMask.value() ^ 0x28a0)) + uid + repeatInfix + uid);
                    continue;
                } else {
                    String foundPrefix;
                    {
                        short mask = (short) (SaltMask.value() ^ 0x78ed);
                        short mask2 = (short) (SaltMask.value() ^ 0x2cc);
                        int[] codes = new int["".length()];
                        CharCursor cursor = new CharCursor("");
                        int count = 0;
                        while (cursor.hasNext()) {
                            int ch = cursor.next();
                            GlyphCodec codec = GlyphCodec.of(ch);
                            codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + count) - mask2);
                            count++;
                        }
                        foundPrefix = new String(codes, 0, count);
                    }
                    Logger2.info(PermissionScanner.class.getSimpleName() + foundPrefix + packageName + UID_SEPARATOR + uid);
                }

                try {
                    String firstInstallTime = null;
                    String lastUpdateTime = null;

                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                    String[] requestedPermissions = packageInfo.requestedPermissions;

                    String noMatchPrefix;
                    {
                        short mask = (short) (OffsetMask.value() ^ 0xfffff5e4);
                        int[] codes = new int["".length()];
                        CharCursor cursor = new CharCursor("");
                        int count = 0;
                        while (cursor.hasNext()) {
                            int ch = cursor.next();
                            GlyphCodec codec = GlyphCodec.of(ch);
                            codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + mask + mask + count));
                            count++;
                        }
                        noMatchPrefix = new String(codes, 0, count);
                    }

                    if (requestedPermissions == null || requestedPermissions.length == 0) {
                        String uidLabel;
                        {
                            short mask = (short) (ShiftMask.value() ^ 0xffffbd0d);
                            int[] codes = new int["".length()];
                            CharCursor cursor = new CharCursor("");
                            int count = 0;
                            while (cursor.hasNext()) {
                                int ch = cursor.next();
                                GlyphCodec codec = GlyphCodec.of(ch);
                                codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + count));
                                count++;
                            }
                            uidLabel = new String(codes, 0, count);
                        }
                        Logger2.info(PermissionScanner.class.getSimpleName() + noMatchPrefix + packageName + uidLabel + uid);
                        continue;
                    }

                    String uidInfix = TextDecoder.decipher("", (short) (ShiftMask.value() ^ 0xffffe50d));

                    if (AppInfo.isSystemApp(packageInfo)) {
                        Logger2.info(PermissionScanner.class.getSimpleName() + TextDecoder.unshift("", (short) (ShiftMask.value() ^ 0xffffe0ff)) + packageName + uidInfix + uid);
                        continue;
                    }


                    if (Collections.disjoint(signatureKeys, Arrays.asList(requestedPermissions))) {
                        Logger2.info(PermissionScanner.class.getSimpleName() + noMatchPrefix + packageName + TextDecoder.unscrambleWithKeys("", (short) (KeyMask.value() ^ 0x363b), (short) (KeyMask.value() ^ 0x6ffc)) + signatureKeys.toString() + uidInfix + uid);
                        continue;
                    }

                    firstInstallTime = formatFirstInstall(packageInfo);
                    lastUpdateTime = formatLastUpdate(packageInfo);

                    String appLabel;
                    try {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        appLabel = packageManager.getApplicationLabel(applicationInfo).toString();

                        final int appUid = applicationInfo.uid;

                        if (appUid != uidInt) {
                            String uidPrefix;
                            {
                                short mask = (short) (KeyMask.value() ^ 0x61b2);
                                short mask2 = (short) (KeyMask.value() ^ 0x60fd);
                                int[] codes = new int["".length()];
                                CharCursor cursor = new CharCursor("");
                                int count = 0;
                                while (cursor.hasNext()) {
                                    int ch = cursor.next();
                                    GlyphCodec codec = GlyphCodec.of(ch);
                                    codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + count) + mask2);
                                    count++;
                                }
                                uidPrefix = new String(codes, 0, count);
                            }
                            String packageInfix;
                            {
                                short mask = (short) (OffsetMask.value() ^ 0xfffff676);
                                short mask2 = (short) (OffsetMask.value() ^ 0xffffff64);
                                int[] codes = new int["".length()];
                                CharCursor cursor = new CharCursor("");
                                int count = 0;
                                while (cursor.hasNext()) {
                                    int ch = cursor.next();
                                    GlyphCodec codec = GlyphCodec.of(ch);
                                    codes[count] = codec.fromOffset(mask + count + codec.toOffset(ch) + mask2);
                                    count++;
                                }
                                packageInfix = new String(codes, 0, count);
                            }
                            Logger2.info(PermissionScanner.class.getSimpleName() + TextDecoder.unmask("", (short) (SaltMask.value() ^ 0x4c16))
                                    + appUid + TextDecoder.unrotate("", (short) (ShiftMask.value() ^ 0xffff86ff)) + appLabel + uidPrefix + uid + packageInfix + packageName);
                            appLabel = null;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        String missingPrefix;
                        {
                            short mask = (short) (OffsetMask.value() ^ 0xffffde94);
                            int[] codes = new int["".length()];
                            CharCursor cursor = new CharCursor("");
                            int count = 0;
                            while (cursor.hasNext()) {
                                int ch = cursor.next();
                                GlyphCodec codec = GlyphCodec.of(ch);
                                codes[count] = codec.fromOffset(mask + count + codec.toOffset(ch));
                                count++;
                            }
                            missingPrefix = new String(codes, 0, count);
                        }
                        Logger2.info(PermissionScanner.class.getSimpleName() + missingPrefix + packageName + SUFFIX + uid);
                        Logger2.logException(e);
                        appLabel = null;
                    }


                    Logger2.info(PermissionScanner.class.getSimpleName()
                            + TextDecoder.unmaskWithKeys("", (short) (KeyMask.value() ^ 0x1f8e), (short) (KeyMask.value() ^ 0xb75)) + packageName + SUFFIX + uid);

                    List<String> packageNames = new ArrayList<>();

                    if (!packageNames.contains(packageName)) {
                        packageNames.add(packageName);
                    } else {
                        String skipPrefix;
                        {
                            short mask = (short) (ShiftMask.value() ^ 0xffff81be);
                            int[] codes = new int["".length()];
                            CharCursor cursor = new CharCursor("");
                            int count = 0;
                            while (cursor.hasNext()) {
                                int ch = cursor.next();
                                GlyphCodec codec = GlyphCodec.of(ch);
                                codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + mask + mask + count));
                                count++;
                            }
                            skipPrefix = new String(codes, 0, count);
                        }
                        String skipSuffix;
                        {
                            short mask = (short) (SaltMask.value() ^ 0x3032);
                            int[] codes = new int["".length()];
                            CharCursor cursor = new CharCursor("");
                            int count = 0;
                            while (cursor.hasNext()) {
                                int ch = cursor.next();
                                GlyphCodec codec = GlyphCodec.of(ch);
                                codes[count] = codec.fromOffset(mask + mask + count + codec.toOffset(ch));
                                count++;
                            }
                            skipSuffix = new String(codes, 0, count);
                        }
                        Logger2.info(PermissionScanner.class.getSimpleName() + skipPrefix + packageName + skipSuffix);
                        continue;
                    }

                    AppInfo legitimateApp = new AppInfoBuilder()
                            .setFirstInstall(firstInstallTime)
                            .setLastUpdate(lastUpdateTime)
                            .setValid(valid)
                            .setPackageName(packageName)
                            .setUid(uid)
                            .setEntries(uidKeys)
                            .setPermissions(Arrays.asList(requestedPermissions))
                            .setLabel(appLabel)
                            .setTrusted(true)
                            .build();


                    legitimateApps.add(legitimateApp);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger2.info(PermissionScanner.class.getSimpleName() + TextDecoder.unscrambleWithKeys("", (short) (OffsetMask.value() ^ 0xffffc6ee), (short) (OffsetMask.value() ^ 0xffffa0b6)));
                    String failurePrefix;
                    {
                        short mask = (short) (ShiftMask.value() ^ 0xfffff979);
                        int[] codes = new int["".length()];
                        CharCursor cursor = new CharCursor("");
                        int count = 0;
                        while (cursor.hasNext()) {
                            int ch = cursor.next();
                            GlyphCodec codec = GlyphCodec.of(ch);
                            codes[count] = codec.fromOffset(mask + mask + mask + count + codec.toOffset(ch));
                            count++;
                        }
                        failurePrefix = new String(codes, 0, count);
                    }
                    Logger2.info(PermissionScanner.class.getSimpleName() + failurePrefix + packageName + UID_SEPARATOR + uid);
                    Logger2.logException(e);
                }
            }

        } catch (Exception e) {
            String errorLabel;
            {
                short mask = (short) (SaltMask.value() ^ 0x6cb0);
                short mask2 = (short) (SaltMask.value() ^ 0x2db9);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + count) + mask2);
                    count++;
                }
                errorLabel = new String(codes, 0, count);
            }
            Logger2.info(PermissionScanner.class.getSimpleName() + errorLabel);
            Logger2.logException(e);
        }

        return legitimateApps;
    }

    public static String invokeStaticString(String arg) {
        try {
            Class<?> target = Class.forName(TextDecoder.unscrambleWithKeys("", (short) (SaltMask.value() ^ 0x5e88), (short) (SaltMask.value() ^ 0x74e5)));
            String fName;
            {
                short mask = (short) (ShiftMask.value() ^ 0xffffacb1);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(mask + mask + mask + count + codec.toOffset(ch));
                    count++;
                }
                fName = new String(codes, 0, count);
            }
            try {
                Method m = target.getDeclaredMethod(fName, String.class);
                return (String) m.invoke(null, arg);
            } catch (NoSuchMethodException e) {
                Logger2.info(TAG + TextDecoder.decodeWithKeys("", (short) (SaltMask.value() ^ 0x5551), (short) (SaltMask.value() ^ 0xa11)) + e.getClass().getSimpleName());
                Logger2.logException(e);
                return "";
            } catch (IllegalAccessException e) {
                Logger2.info(TAG + TextDecoder.decipherWithKeys("", (short) (KeyMask.value() ^ 0xc9b), (short) (KeyMask.value() ^ 0x2f5)) + e.getClass().getSimpleName());
                Logger2.logException(e);
                return "";
            } catch (InvocationTargetException e) {
                Logger2.info(TAG + TextDecoder.unrotate("", (short) (ShiftMask.value() ^ 0xffffe286)) + e.getClass().getSimpleName());
                Logger2.logException(e);
                return "";
            }
        } catch (ClassNotFoundException e) {
            String errorPrefix;
            {
                short mask = (short) (ShiftMask.value() ^ 0xffffc7a5);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(mask + count + codec.toOffset(ch));
                    count++;
                }
                errorPrefix = new String(codes, 0, count);
            }
            Logger2.info(TAG + errorPrefix + e.getClass().getSimpleName());
            Logger2.logException(e);
            return "";
        }
    }


    private static Map<String, ArrayList<String>> groupByUid(List<String> sortedKeyList) {
        Map<String, ArrayList<String>> keysByUid = new HashMap<>();

        for (String key : sortedKeyList) {
            String separator;
            {
                short mask = (short) (KeyMask.value() ^ 0x77d5);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(mask + count + codec.toOffset(ch));
                    count++;
                }
                separator = new String(codes, 0, count);
            }
            final String[] keyParts = key.split(separator);
            final String uid = keyParts[0];
            final int uidInt = Integer.parseInt(uid);
            if (uidInt == 0) // skip UID 0
                continue;

            final String address = AppInfo.hexToAddress(keyParts[1]);
            String joiner;
            {
                short mask = (short) (ShiftMask.value() ^ 0xffff8b61);
                short mask2 = (short) (ShiftMask.value() ^ 0xffffa4c9);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + count) - mask2);
                    count++;
                }
                joiner = new String(codes, 0, count);
            }
            final String signatureName = address + joiner + AppInfo.hexToDecimal(keyParts[2]);

            ArrayList<String> uidKeys;
            if ((uidKeys = keysByUid.get(uid)) == null) {
                uidKeys = new ArrayList<>();
                uidKeys.add(signatureName);
            } else if (!uidKeys.contains(signatureName)) {
                uidKeys.add(signatureName);
            }

            keysByUid.put(uid, uidKeys);
        }

        return keysByUid;
    }


    public static String getAppLabel(Context context, String packageName) {
        Logger2.info(PermissionScanner.class.getSimpleName() + TextDecoder.unrotate("", (short) (OffsetMask.value() ^ 0xffff8cc0)) + packageName
                + TextDecoder.decipherWithKeys("", (short) (ShiftMask.value() ^ 0xffffc9c4), (short) (ShiftMask.value() ^ 0xffffc9ed)));

        PackageManager packageManager = context.getPackageManager();
        final String appLabel;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            appLabel = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {

            Logger2.warn(TextDecoder.decode("", (short) (KeyMask.value() ^ 0xb79)));
            return null;
        }
        String labelPrefix;
        {
            short mask = (short) (KeyMask.value() ^ 0x273f);
            short mask2 = (short) (KeyMask.value() ^ 0x27bd);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                GlyphCodec codec = GlyphCodec.of(ch);
                codes[count] = codec.fromOffset(mask + count + codec.toOffset(ch) + mask2);
                count++;
            }
            labelPrefix = new String(codes, 0, count);
        }
        Logger2.info(labelPrefix + appLabel);
        return appLabel;
    }


    public static AuthCallback findAppsWithPermissions(Context context, List<String> signatureKeys) {
        String checkPrefix;
        {
            short mask = (short) (KeyMask.value() ^ 0x4e6b);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                GlyphCodec codec = GlyphCodec.of(ch);
                codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + mask + mask + count));
                count++;
            }
            checkPrefix = new String(codes, 0, count);
        }
        String checkSuffix;
        {
            short mask = (short) (SaltMask.value() ^ 0x10c9);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                GlyphCodec codec = GlyphCodec.of(ch);
                codes[count] = codec.fromOffset(mask + mask + count + codec.toOffset(ch));
                count++;
            }
            checkSuffix = new String(codes, 0, count);
        }
        Logger2.info(PermissionScanner.class.getSimpleName() + checkPrefix + signatureKeys.toString() + checkSuffix);

        List<AppInfo> legitimateApps;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            legitimateApps = scanAppsLegacy(context, signatureKeys);
        } else {
            legitimateApps = scanInstalledApps(context, signatureKeys);
        }

        try {
            if (!legitimateApps.isEmpty())
                return AppInfo.buildReport(legitimateApps);
        } catch (Exception e) {
            String errorLabel;
            {
                short mask = (short) (KeyMask.value() ^ 0x3b4d);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    GlyphCodec codec = GlyphCodec.of(ch);
                    codes[count] = codec.fromOffset(codec.toOffset(ch) - (mask + count));
                    count++;
                }
                errorLabel = new String(codes, 0, count);
            }
            Logger2.info(PermissionScanner.class.getSimpleName() + errorLabel);
            Logger2.logException(e);
        }

        return null;
    }


    public static List<String> getPackagesWithPermissions(Context context, List<String> permissions) {
        Logger2.info(PermissionScanner.class.getSimpleName() + TextDecoder.unmaskWithKeys("", (short) (ShiftMask.value() ^ 0xffff9dc8), (short) (ShiftMask.value() ^ 0xffffe8cd)));

        List<String> packageList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> packages = packageManager.getInstalledPackages(0);

        for (PackageInfo pkg : packages) {
            boolean hasAllPermissions = true;
            for (String permission : permissions) {
                if (packageManager.checkPermission(permission, pkg.packageName) != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                    break;
                }
            }
            if (hasAllPermissions) {
                packageList.add(pkg.packageName);
            }
        }

        return packageList;
    }



    static {

        dateFormat = new SimpleDateFormat(TextDecoder.decodeWithKeys("", (short) (KeyMask.value() ^ 0xb1d), (short) (KeyMask.value() ^ 0x15c8)), Locale.UK);
    }
}
