/*
 * Android logging wrapper that logs under one tag and puts a bracketed prefix, built once from the
 * constructor arguments, in front of every message. A message with arguments is formatted with
 * String.format in Locale.US. The lowest loggable priority is probed once at construction and
 * gates only debug, so warn, info and both wtf calls always reach Log.
 */
package app.core;

import android.util.Log;

import java.util.Locale;

public final class TaggedLogger {
    private final LogTag logger;
    private final String prefix;
    private final String tag;
    private final int level;
    private TaggedLogger(String tag, String prefix) {
        this.prefix = prefix;
        this.tag = tag;
        this.logger = new LogTag(tag);
        this.level = this.findMinLevel();
    }

    public TaggedLogger(String tag, String... prefixes) {
        this(tag, buildPrefix(prefixes));
    }

    private final String formatMessage(String string, Object... objects) {
        // Formatting happens only when arguments are present, so a message such as 50% given with
        // no arguments is logged as is instead of failing in String.format.
        String msg = (objects != null) && (objects.length > 0) ? String.format(Locale.US, string, objects) : string;
        return this.prefix.concat(msg);
    }

    private static String buildPrefix(String... args) {
        // With no prefixes the prefix is empty and messages are logged unchanged.
        if (args.length == 0) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append('[');

            for (String arg : args) {
                // A length above 1 means more than the opening bracket has been appended, so the
                // separator goes before each entry but the first; an empty first entry leaves the
                // length at 1, so the second entry gets no separator.
                if (builder.length() > 1) builder.append(StringDecoder.decode(")", (short)(KeyProvider3.getKey() ^ 0x4d1d)));
                builder.append(arg);
            }
            // Example: prefixes net and http give [net, then the separator, then http] and a
            // trailing space.
            builder.append(']').append(' ');
            return builder.toString();
        }
    }

    private final int findMinLevel() {
        // Priorities run from 2 (VERBOSE) to 7 (ASSERT); the first loggable one is kept, or 8 when
        // none is. A tag set to INFO fails at 2 and 3 and passes at 4, so the level is 4 and debug
        // output is suppressed.
        int i = 2;
        while (7 >= i && !Log.isLoggable(this.tag, i)) {
            ++i;
        }
        return i;
    }

    public final void warn(String string, Object... objects) {
        Log.w(this.tag, this.formatMessage(string, objects));
    }

    public final void wtfWithCause(String string, Throwable throwable, Object... objects) {
        Log.wtf(this.tag, this.formatMessage(string, objects), throwable);
    }

    public final void info(String string, Object... objects) {
        Log.i(this.tag, this.formatMessage(string, objects));
    }

    public final void wtf(Throwable throwable) {
        Log.wtf(this.tag, throwable);
    }

    public final void debug(String string, Object... objects){
        // 3 is the DEBUG priority, so debug logs only when the tag allows VERBOSE or DEBUG.
        if (this.level <= 3) {
            Log.d(this.tag, this.formatMessage(string, objects));
        }
    }
}
