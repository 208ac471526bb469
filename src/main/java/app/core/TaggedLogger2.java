/*
 * An Android logger tied to a tag of at most 23 characters and an optional prefix placed before
 * each message. The constructor rejects a null tag or a longer tag through Preconditions, and
 * stores a null or empty prefix as nullTag so later checks compare against one marker. Each log
 * method first asks Log.isLoggable with the stored tag and the method's level, then writes through
 * the matching Log call. Methods that take arguments apply String.format before the prefix.
 */
package app.core;

import android.util.Log;

public final class TaggedLogger2 {

    /**
     * Marks "no prefix". withPrefix and formatMessage compare against it by reference, which holds
     * because its value is null.
     */
    private static final String nullTag = null;

    private final String tag;
    private final String prefix;
    private static int minLevel = 15;

    public TaggedLogger2(String tag) {
        this(tag, (String) nullTag);
    }

    public TaggedLogger2(String tag, String prefix) {
        short key = (short) (KeyProviderD.nextInt() ^ 0xffffc661);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            Glyph glyph = Glyph.of(codePoint);
            codes[count] = glyph.fromCode(glyph.toCode(codePoint) - (key + count));
            count++;
        }
        Preconditions.checkNotNull(tag, new String(codes, 0, count));
        // A 24-character tag fails this check. The tag and the limit 23 are passed as arguments
        // for the message.
        boolean fits = tag.length() <= 23;
        Object[] args = {tag, 23};
        short formatKey = (short) (KeySourceD.nextInt() ^ 0xffff906a);
        short formatOffset = (short) (KeySourceD.nextInt() ^ 0xffff8bab);
        int[] formatCodes = new int["".length()];
        CodePointReader formatReader = new CodePointReader("");
        int formatCount = 0;
        while (formatReader.hasNext()) {
            int codePoint = formatReader.next();
            Glyph glyph = Glyph.of(codePoint);
            formatCodes[formatCount] = glyph.fromCode(formatKey + formatCount + glyph.toCode(codePoint) - formatOffset);
            formatCount++;
        }
        Preconditions.checkArgument(fits, new String(formatCodes, 0, formatCount), args);
        this.tag = tag;
        // A null prefix and an empty prefix both become nullTag, so withPrefix never concatenates
        // an empty string.
        this.prefix = prefix != null && prefix.length() > 0 ?
                prefix : nullTag;
    }

    private final String withPrefix(String message) {
        return prefix == nullTag ? message : prefix.concat(message);
    }

    private final String formatMessage(String message, Object... args) {
        // Formatting runs before the prefix is added, so a '%' in the prefix is never read as a
        // format specifier.
        message = String.format(message, args);
        return prefix == nullTag ? message : prefix.concat(message);
    }

    private final boolean isLoggable(int level) {
        // Every level check uses the tag given at construction, whatever tag argument the calling
        // method receives.
        return Log.isLoggable(tag, level);
    }

    /**
     * The first argument is the tag the entry is written under.
     */
    public final void debug(String availableInfo, String description) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(availableInfo, withPrefix(description));
        }
    }

    public final void debugFormatted(String taskId, String format, Object... args) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(taskId, formatMessage(format, args));
        }
    }

    public final void warn(String availableInfo, String description) {
        if (isLoggable(Log.WARN)) {
            Log.w(availableInfo, withPrefix(description));
        }
    }

    public final void warnFormatted(String taskId, String format, Object... args) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, formatMessage(format, args));
        }
    }

    public final void warnWithThrowable(
            String availableInfo,
            String description,
            Throwable tr
    ) {
        if (isLoggable(Log.WARN)) {
            // Log.w receives the Throwable, so its stack trace is written with the entry.
            Log.w(availableInfo, withPrefix(description), tr);
        }
    }

    public final void error(String availableInfo, String description) {
        if (isLoggable(Log.ERROR)) {
            Log.e(availableInfo, withPrefix(description));
        }
    }

    public final void errorFormatted(String taskId, String format, Object... args) {
        if (isLoggable(Log.ERROR)) {
            Log.e(taskId, formatMessage(format, args));
        }
    }

    public final void errorWithThrowable(
            String availableInfo,
            String description,
            Throwable tr
    ) {
        if (isLoggable(Log.ERROR)) {
            Log.e(availableInfo, withPrefix(description), tr);
        }
    }

    /**
     * Info level is offered only in this form, with a Throwable.
     */
    public final void infoWithThrowable(
            String availableInfo,
            String description,
            Throwable tr
    ) {
        if (isLoggable(Log.INFO)) {
            Log.i(availableInfo, withPrefix(description), tr);
        }
    }

}
