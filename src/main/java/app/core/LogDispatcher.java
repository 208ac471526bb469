/*
 * Builds a DataRecord from the message, call details, device state and package information, and
 * sends it to a fixed service component through an Intent. Everything is gated by the static
 * enabled flag, which defaults to false on first use; while it is false, every call returns
 * immediately. A record is created only for levels 7, 8, 10 and 11. An empty tag writes one error
 * line to the system log and stops.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public final class LogDispatcher {

    private static Boolean enabled = null;
    private static LogDispatcher INSTANCE = new LogDispatcher();
    private static boolean debugEnabled = false;

    public static void log(Context context, String logTag, int logLevel, String text, String txn, String dialedNumber, int dualMode, List<String> excludePkgs) {
        // Forwards with the level fixed at 8, which is one of the levels that sends a record, and
        // the timestamp set to 0L.
        logWithTimestamp(context, logTag, 8, text, txn, dialedNumber, dualMode, excludePkgs, 0L);
    }

    public static void logWithTimestamp(Context context, String logTag, int logLevel, String text, String txn, String dialedNumber, int dualMode, List<String> excludePkgs, long timestamp) {
        if (LogDispatcher.enabled == null) {
            LogDispatcher.enabled = false;
        }

        if (!LogDispatcher.enabled) {
            return;
        }

        // Uses a decoded tag for this class's own system-log output, both for the empty-tag error
        // and for the caught exception below.
        String prefixedLogTag = StringDecoder.decodeTag("", (short) (KeyProviderD.nextLong() ^ 0xffff9738));

        if (TextUtils.isEmpty(logTag)) {
            Log.e(prefixedLogTag, decodeErrorText() + logTag);
            return;
        }
        DataRecord logRecord;
        long time = System.currentTimeMillis();
        // Any level other than 7, 8, 10 or 11 passes the tag check but sends nothing, and the
        // method ends silently.
        if (
                7 == logLevel ||
                        8 == logLevel ||
                        10 == logLevel ||
                        11 == logLevel
                ) {
            String myPackageName = decodePackageName();
            String ownerPackage = null;
            // A list holding exactly one entry equal to this package's own decoded name is
            // replaced by null. A list with other entries or more than one entry is passed on
            // unchanged.
            if (excludePkgs != null && excludePkgs.size() == 1
                    && myPackageName.equals(excludePkgs.get(0))) {
                // a list holding only myPackageName is not passed on
                excludePkgs = null;
            }

            long bootTime = SystemClock.elapsedRealtime();
            int networkType = DeviceInfo2.getNetworkType(context);
            String appPackageName = context.getPackageName();
            // ownerPackage stays null when the calling context belongs to this same package.
            // Otherwise it records the caller's package name.
            if (!myPackageName.equals(appPackageName)) {
                ownerPackage = appPackageName;
            }

            float batteryLevel = DeviceInfo2.getBatteryLevel(context);

            logRecord = new DataRecord(time, logLevel, text, dualMode, excludePkgs, logTag, bootTime, networkType, txn, ownerPackage, batteryLevel, timestamp, dialedNumber);

            // Any exception from building the Intent or starting the service is caught and logged.
            // The caller never sees a failure.
            try {
                final Intent intent = new Intent().setComponent(ComponentConstants.componentName);
                intent.putExtra(StringDecoder.decodeKey("", (short) (SeedKeys.nextInt() ^ 0x7d81)), logRecord);
                context.startService(intent);
            } catch (Exception exc) {
                Log.wtf(prefixedLogTag, exc);
            }
        }
    }

    private static String decodeErrorText() {
        short key = (short) (KeyProviderD.nextLong() ^ 0xfffff108);
        short offset = (short) (KeyProviderD.nextLong() ^ 0xffff83e3);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[n] = mapper.fromValue(mapper.toValue(codePoint) - (key + n) + offset);
            n++;
        }
        return new String(codePoints, 0, n);
    }

    private static String decodePackageName() {
        short key = (short) (KeyProvider.nextInt() ^ 0x1bc6);
        short offset = (short) (KeyProvider.nextInt() ^ 0x5514);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[n] = mapper.fromValue(key + n + mapper.toValue(codePoint) + offset);
            n++;
        }
        return new String(codePoints, 0, n);
    }

    /**
     * Returns the shared instance.
     *
     * @return The shared instance.
     */
    public static LogDispatcher getInstance() {
        // Every logging method is static and none of them uses this instance.
        return INSTANCE;
    }
}
