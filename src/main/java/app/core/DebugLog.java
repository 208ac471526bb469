/*
 * Writes debug and error entries to the Android log when CIConfig enables logging. Each message is
 * prefixed with the current thread name, the calling class and the caller's line number from the
 * stack trace. Messages go through String.format only when arguments are given, so a message with
 * no arguments is logged verbatim even if it contains percent signs. logException also writes the
 * throwable's full stack trace as a second entry under the same tag.
 */
package app.core;

import android.util.Log;

import com.cyterex.android.apps.colleagueapp.CIConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DebugLog {
    private final static String TAG = StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x2a4b), (short) (KeyProvider.nextInt() ^ 0x26a9));
    // This is the stack depth (count) up from this call to the actual caller.
    private static final int CALLER_DEPTH = 5;

    private static boolean isLoggingEnabled() {
        return CIConfig.isLoggingEnabled();
    }

    public static String shortName(String fullyQualifiedClassName) {
        return stripPackagePrefix(fullyQualifiedClassName);
    }

    private static final String formatMessage(final String message, final Object... params) {
        String target = message;
        if (params != null && params.length > 0) {
            target = String.format(message, params);
        }

        // The fixed CALLER_DEPTH only finds the right frame when callerInfo is reached as public
        // log method, then formatMessage, then callerInfo. Adding or removing a method in that
        // chain shifts the reported class and line to the wrong frame.
        CallerInfo caller = callerInfo();
        StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread().getName())
                .append(StringDecoder.decodeWithPair("", (short) (KeyProvider.nextInt() ^ 0x35fe), (short) (KeyProvider.nextInt() ^ 0x263c)))
                .append(caller.className);
        // A separator computed at run time from a one-character string goes between the class name
        // and the line number.
        short mask = (short) (KeyTable.nextLong() ^ 0xffffe098);
        int[] codes = new int["\r".length()];
        CodePointReader reader = new CodePointReader("\r");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.encode(mask + mask + mask + count + codec.decode(codePoint));
            count++;
        }
        sb.append(new String(codes, 0, count))
                .append(caller.lineNumber)
                .append(StringDecoder.decodeShifted("?&", (short) (KeyTable.nextLong() ^ 0xfffffc18)))
                .append(target);

        return sb.toString();
    }

    public static void logException(String format, Throwable e, Object... args) {
        // Returns before any formatting, so disabled logging skips both String.format and the
        // stack walk.
        if (!isLoggingEnabled()) {
            return;
        }
        String fmt = formatMessage(format, args);
        String padded = StringDecoder.decodeWithKey("", (short) (SeedKeys.nextSeed() ^ 0x35f3));
        Log.e(padded, fmt);
        e.getStackTrace();
        // The stack trace is rendered into a string so it reaches Log.e as one entry.
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        Log.e(padded, stringWriter.toString());
    }

    public static void logErrorMessage(String format, Object... args) {
        if (!isLoggingEnabled()) {
            return;
        }
        String fmt = formatMessage(format, args);
        Log.e(StringDecoder.decodeChars("", (short) (SeedKeys.nextSeed() ^ 0x62ea)), fmt);
    }

    private static CallerInfo callerInfo() {
        StackTraceElement e[] = Thread.currentThread().getStackTrace();
        // Throws ArrayIndexOutOfBoundsException if the stack has fewer than CALLER_DEPTH + 1
        // frames.
        StackTraceElement caller = e[CALLER_DEPTH];
        return new CallerInfo(caller);
    }

    /**
     * Returns the text after the last occurrence of a one-character separator computed at run
     * time, or the whole name if the separator is absent. If the separator sits at index 6, the
     * result starts at index 7; shortName exposes this.
     */
    private static String stripPackagePrefix(String fullyQualifiedName) {
        short mask = (short) (KeyTable.nextLong() ^ 0xffffa9b2);
        short offset = (short) (KeyTable.nextLong() ^ 0xffff88e5);
        int[] codes = new int[" ".length()];
        CodePointReader reader = new CodePointReader(" ");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.encode(codec.decode(codePoint) - (mask + count) + offset);
            count++;
        }
        int i = fullyQualifiedName.lastIndexOf(new String(codes, 0, count));
        if (i == -1) {
            return fullyQualifiedName;
        }
        return fullyQualifiedName.substring(i + 1);
    }

    /**
     * Follows the same enabled check and formatting as the error methods, but writes at debug
     * level.
     */
    public static void logDebug(String format, Object... args) {
        if (!isLoggingEnabled()) {
            return;
        }
        String fmt = formatMessage(format, args);
        Log.d(StringDecoder.decodeText("", (short) (KeySource.nextKey() ^ 0xffff9a4a)), fmt);
    }

}
