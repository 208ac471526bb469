/*
 * Formats Dates as ISO 8601 style text and parses such text back into Dates. format builds the
 * text field by field from a GregorianCalendar in the given zone, padding numbers with
 * appendPadded; formatUtc and formatWithMillis fix the zone to the UTC field. parse walks the
 * input with one running offset, reading fixed-width numbers through parseDigits and optional
 * separators through matchesAt. It turns every failure it catches into a ParseException. The UTC
 * field is set once in the static initializer, before any method can run.
 */
package app.core;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ISO8601Utils {
    private static final String DECODED_TEXT = StringCodec.decode("", (short)(SeedTable.get() ^ 0x7d42), (short)(SeedTable.get() ^ 0x6e61));

    /**
     * Zone used by formatUtc and formatWithMillis, and by parse for a trailing Z or a matching
     * offset; assigned in the static block.
     */
    private static final TimeZone UTC;

    /**
     * True only when n lies inside s and holds ch, so probing one past the end returns false
     * instead of throwing; parse uses it for optional separators.
     */
    private static boolean matchesAt(String s, int n, char ch) {
        if (n < s.length() && s.charAt(n) == ch) {
            return true;
        }
        return false;
    }

    /**
     * Reads the decimal digits in [offset, endPos) as a non-negative int. A range outside the
     * string throws NumberFormatException with the whole input as message, any non-digit throws
     * one naming the range, and an empty range yields 0.
     */
    private static int parseDigits(String date, int offset, int endPos) throws NumberFormatException {
        if (offset < 0 || endPos > date.length() || offset > endPos) {
            throw new NumberFormatException(date);
        }
        int result = 0;
        int beginIndex = offset;
        String errorPrefix = StringCodec.unmask("", (short)(SeedStore.get() ^ 0xffff9607));
        if (offset < endPos) {
            int b = Character.digit(date.charAt(offset++), 10);
            if (b < 0) {
                throw new NumberFormatException(new StringBuilder(errorPrefix).append(date.substring(beginIndex, endPos)).toString());
            }

            // The value is built up as a negative number and negated on return: for 2024 the steps
            // are -2, -20, -202, -2024, and the method returns 2024.
            result = 0 - b;
        }
        while (offset < endPos) {
            int digit = Character.digit(date.charAt(offset++), 10);
            if (digit < 0) {
                throw new NumberFormatException(new StringBuilder(errorPrefix).append(date.substring(beginIndex, endPos)).toString());
            }

            result = (result * 10) - digit;
        }
        return -result;
    }

    public static String formatUtc(Date date) {
        return format(date, false, UTC);
    }

    /**
     * Output is yyyy-MM-ddTHH:mm:ss, then .SSS when includeMillis is set, then Z or a sign with
     * hh:mm. Fields are read in the given zone, so one instant gives different text for different
     * zones.
     */
    public static String format(Date date, boolean includeMillis, TimeZone timezone) {
        Calendar calendar = new GregorianCalendar(timezone, Locale.US);
        calendar.setTime(date);
        // Capacity is only a sizing hint: 19 chars for the date-time, 4 for .SSS, and 6 for a
        // signed hh:mm offset or 1 for Z. It uses the raw offset while the suffix uses the offset
        // at that instant, so the builder may still grow.
        int capacity = 19 + (includeMillis ? 4 : 0);
        int offset = timezone.getRawOffset();
        if (offset != 0) {
            capacity += 6;
        } else {
            capacity++;
        }
        StringBuilder formatted = new StringBuilder(capacity);

        // Calendar field numbers used here: 1 is YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12
        // MINUTE, 13 SECOND and 14 MILLISECOND.
        int year = calendar.get(1);
        appendPadded(formatted, year, 4);
        formatted.append('-');
        // MONTH is zero-based, so January is 0 and is written as 01.
        int month = calendar.get(2);
        appendPadded(formatted, month + 1, 2);
        formatted.append('-');
        int day = calendar.get(5);
        appendPadded(formatted, day, 2);
        formatted.append('T');
        int hours = calendar.get(11);
        appendPadded(formatted, hours, 2);
        formatted.append(':');
        int minutes = calendar.get(12);
        appendPadded(formatted, minutes, 2);
        formatted.append(':');
        int seconds = calendar.get(13);
        appendPadded(formatted, seconds, 2);
        if (includeMillis) {
            formatted.append('.');
            appendPadded(formatted, calendar.get(14), 3);
        }
        // The offset is taken again at this instant so daylight saving is included; an offset of
        // zero prints Z instead of +00:00.
        offset = timezone.getOffset(calendar.getTimeInMillis());
        if (offset != 0) {
            // Milliseconds become whole minutes, split into hours and minutes of the absolute
            // value: -19800000 ms gives -330 minutes, written as 05:30 after a '-' sign.
            int offsetHours = Math.abs(offset / 60000) / 60;
            int offsetMinutes = Math.abs(offset / 60000) % 60;
            StringBuilder stringBuilder = formatted;
            stringBuilder.append(offset >= 0 ? '+' : '-');
            appendPadded(formatted, offsetHours, 2);
            formatted.append(':');
            appendPadded(formatted, offsetMinutes, 2);
        } else {
            formatted.append('Z');
        }
        return formatted.toString();
    }

    /**
     * Left-pads with zeros up to pad digits but never truncates: 7 with pad 2 gives 07, while
     * 12345 with pad 4 stays 12345.
     */
    private static void appendPadded(StringBuilder builder, int value, int pad) {
        String text = Integer.toString(value);
        int missing = pad - text.length();
        while (missing > 0) {
            builder.append('0');
            missing--;
        }
        builder.append(text);
    }

    public static String formatWithMillis(Date date, boolean includeMillis) {
        return format(date, includeMillis, UTC);
    }

    /**
     * Returns the index of the first character at or after index that is not an ASCII digit (48 to
     * 57 are '0' to '9'), or the string length if all remaining ones are digits.
     */
    private static int skipDigits(String text, int index) {
        while (index < text.length()) {
            char ch = text.charAt(index);
            if (ch < 48 || ch > 57) {
                break;
            }
            index++;
        }
        return index;
    }

    static {
        // Builds the zone id from code points shifted by the key and their position, then looks
        // the zone up once at class load.
        short s = (short)(SeedStore.get() ^ 0xffff8322);
        int[] codePoints = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (s + s + s + i));
            i++;
        }
        UTC = TimeZone.getTimeZone(new String(codePoints, 0, i));
    }

    /**
     * Parses text starting at pos.getIndex(). On success pos is moved past the consumed text and
     * the Date is returned; on failure pos keeps its start index and a ParseException is thrown
     * with the original exception as cause.
     */
    public static Date parse(String date, ParsePosition pos) throws ParseException {
        short closingKey = (short)(SeedHolder.get() ^ 0xffffd44e);
        int[] closingCodes = new int["".length()];
        CharCursor closingCursor = new CharCursor("");
        int closingLength = 0;
        while (closingCursor.hasNext()) {
            int codePoint = closingCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            closingCodes[closingLength] = mapper.fromValue(closingKey + closingKey + closingLength + mapper.toValue(codePoint));
            closingLength++;
        }
        String closing = new String(closingCodes, 0, closingLength);
        Exception fail;
        try {
            int offset = pos.getIndex();

            // Arguments evaluate left to right, so the current offset is the start and offset += 4
            // both moves offset and supplies the end. Year is exactly four digits, month and day
            // exactly two, and the dashes are optional, so 2024-03-05 and 20240305 both parse.
            int year = parseDigits(date, offset, offset += 4);
            if (matchesAt(date, offset, '-')) {
                offset += 1;
            }

            int month = parseDigits(date, offset, offset += 2);
            if (matchesAt(date, offset, '-')) {
                offset += 1;
            }

            int day = parseDigits(date, offset, offset += 2);

            int hour = 0;
            int minutes = 0;
            int seconds = 0;
            int milliseconds = 0;

            boolean hasT = matchesAt(date, offset, 'T');

            // date only, without time and zone
            if (!hasT && date.length() <= offset) {
                // With no T and nothing left, the Date is midnight of that day in the JVM default
                // time zone, not in UTC.
                Calendar calendar = new GregorianCalendar(year, month - 1, day);
                pos.setIndex(offset);
                return calendar.getTime();
            }

            if (hasT) {
                // offset += 1 skips the T and becomes the start, and the second += 2 gives the
                // end, so hour is the two digits after T.
                hour = parseDigits(date, offset += 1, offset += 2);
                if (matchesAt(date, offset, ':')) {
                    offset += 1;
                }

                minutes = parseDigits(date, offset, offset += 2);
                if (matchesAt(date, offset, ':')) {
                    offset += 1;
                }

                // Seconds are optional: they are read only when the next character is not Z, + or
                // -, so 10:15Z and 10:15:30Z both parse.
                if (date.length() > offset) {
                    char c = date.charAt(offset);
                    if (c != 'Z' && c != '+' && c != '-') {
                        seconds = parseDigits(date, offset, offset += 2);
                        // leap seconds are clamped to 59
                        if (seconds > 59 && seconds < 63) {
                            seconds = 59;
                        }
                        if (matchesAt(date, offset, '.')) {
                            offset += 1;
                            // At most three fraction digits are parsed and any further digits are
                            // skipped without rounding; skipDigits starts one past offset, so one
                            // digit is read even if it is not a digit. Scaling follows the digit
                            // count: .5 gives 500 ms, .12 gives 120, and .123456 gives 123 with
                            // offset moved past all six digits.
                            int endOffset = skipDigits(date, offset + 1);
                            int parseEndOffset = Math.min(endOffset, offset + 3);
                            int fraction = parseDigits(date, offset, parseEndOffset);
                            switch (parseEndOffset - offset) {
                                case 2:
                                    milliseconds = fraction * 10;
                                    break;
                                case 1:
                                    milliseconds = fraction * 100;
                                    break;
                                default:
                                    milliseconds = fraction;
                            }
                            offset = endOffset;
                        }
                    }
                }
            }

            // A time must carry a zone designator; running out of input here throws
            // IllegalArgumentException, which the handler below turns into a ParseException.
            if (date.length() <= offset) {
                short missingKey = (short)(SeedHolder.get() ^ 0xffffadd7);
                int[] missingCodes = new int["".length()];
                CharCursor missingCursor = new CharCursor("");
                int missingLength = 0;
                while (missingCursor.hasNext()) {
                    int codePoint = missingCursor.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    missingCodes[missingLength] = mapper.fromValue(mapper.toValue(codePoint) - (missingKey + missingKey + missingKey + missingLength));
                    missingLength++;
                }
                throw new IllegalArgumentException(new String(missingCodes, 0, missingLength));
            }

            TimeZone timezone;
            char timezoneIndicator = date.charAt(offset);

            if (timezoneIndicator == 'Z') {
                timezone = UTC;
                offset += 1;
            } else if (timezoneIndicator == '+' || timezoneIndicator == '-') {
                // Everything after the sign is taken as the offset, so any trailing text becomes
                // part of the zone id. Offsets shorter than five characters get a fixed suffix
                // appended before comparison.
                String timezoneOffset = date.substring(offset);
                if (timezoneOffset.length() < 5) {
                    timezoneOffset = timezoneOffset + StringCodec.unscramble("", (short)(SeedStore.get() ^ 0xffffdb9b), (short)(SeedStore.get() ^ 0xffff9c88));
                }
                // offset advances by the length of the possibly extended text, not only by the
                // characters read from the input.
                offset += timezoneOffset.length();

                short utcKey = (short)(SeedHolder.get() ^ 0xffffd408);
                int[] utcCodes = new int["".length()];
                CharCursor utcCursor = new CharCursor("");
                int utcLength = 0;
                while (utcCursor.hasNext()) {
                    int codePoint = utcCursor.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    utcCodes[utcLength] = mapper.fromValue(utcKey + utcKey + utcKey + utcLength + mapper.toValue(codePoint));
                    utcLength++;
                }
                String utcOffset = new String(utcCodes, 0, utcLength);

                // Two fixed offset strings map straight to the UTC field without a zone lookup.
                if (utcOffset.equals(timezoneOffset)) {
                    timezone = UTC;
                } else {
                    short altKey = (short)(SeedProvider.get() ^ 0x41e5);
                    int[] altCodes = new int["".length()];
                    CharCursor altCursor = new CharCursor("");
                    int altLength = 0;
                    while (altCursor.hasNext()) {
                        int codePoint = altCursor.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        altCodes[altLength] = mapper.fromValue(mapper.toValue(codePoint) - (altKey + altKey + altLength));
                        altLength++;
                    }
                    String alternativeUtcOffset = new String(altCodes, 0, altLength);

                    if (alternativeUtcOffset.equals(timezoneOffset)) {
                        timezone = UTC;
                    } else {
                        short prefixKey = (short)(SeedHolder.get() ^ 0xffff9b92);
                        short prefixShift = (short)(SeedHolder.get() ^ 0xffffa015);
                        int[] prefixCodes = new int["".length()];
                        CharCursor prefixCursor = new CharCursor("");
                        int prefixLength = 0;
                        while (prefixCursor.hasNext()) {
                            int codePoint = prefixCursor.next();
                            CharMapper mapper = CharMapper.of(codePoint);
                            prefixCodes[prefixLength] = mapper.fromValue(mapper.toValue(codePoint) - (prefixKey + prefixLength) + prefixShift);
                            prefixLength++;
                        }
                        String idPrefix = new String(prefixCodes, 0, prefixLength);

                        // Other offsets are resolved by id through TimeZone.getTimeZone, which
                        // returns GMT for ids it does not recognize. Comparing the returned id
                        // with the requested one detects that case; if they differ, one fixed
                        // piece of text is removed from the returned id and the comparison is
                        // repeated before failing.
                        String timezoneId = idPrefix + timezoneOffset;
                        timezone = TimeZone.getTimeZone(timezoneId);
                        String actualTimezoneId = timezone.getID();
                        if (!actualTimezoneId.equals(timezoneId)) {
                            short removedKey = (short)(SeedTable.get() ^ 0x5cbc);
                            short removedShift = (short)(SeedTable.get() ^ 0x26ed);
                            int[] removedCodes = new int["".length()];
                            CharCursor removedCursor = new CharCursor("");
                            int removedLength = 0;
                            while (removedCursor.hasNext()) {
                                int codePoint = removedCursor.next();
                                CharMapper mapper = CharMapper.of(codePoint);
                                removedCodes[removedLength] = mapper.fromValue(removedKey + removedLength + mapper.toValue(codePoint) + removedShift);
                                removedLength++;
                            }
                            String removedText = new String(removedCodes, 0, removedLength);

                            String cleaned = actualTimezoneId.replace(removedText, "");
                            if (!cleaned.equals(timezoneId)) {
                                String mismatchPrefix = StringCodec.rotate("", (short)(SeedStore.get() ^ 0xffffd47a));
                                short joinKey = (short)(SeedProvider.get() ^ 0x3875);
                                short joinShift = (short)(SeedProvider.get() ^ 0x3e58);
                                int[] joinCodes = new int["".length()];
                                CharCursor joinCursor = new CharCursor("");
                                int joinLength = 0;
                                while (joinCursor.hasNext()) {
                                    int codePoint = joinCursor.next();
                                    CharMapper mapper = CharMapper.of(codePoint);
                                    joinCodes[joinLength] = mapper.fromValue(mapper.toValue(codePoint) - (joinKey + joinLength) - joinShift);
                                    joinLength++;
                                }
                                String join = new String(joinCodes, 0, joinLength);
                                // This exception, like every other one raised in the try block, is
                                // caught by the handler below and wrapped in a ParseException.
                                throw new IndexOutOfBoundsException(mismatchPrefix + timezoneId + join + timezone.getID());
                            }
                        }
                    }
                }
            } else {
                // Any zone indicator other than Z, + or - fails here, with the offending character
                // in the message.
                throw new IndexOutOfBoundsException(StringCodec.shift("", (short)(SeedStore.get() ^ 0xffff9b16)) + timezoneIndicator + closing);
            }

            Calendar calendar = new GregorianCalendar(timezone);
            // Non-lenient mode makes getTime reject out-of-range fields such as month 13 or hour
            // 25 with IllegalArgumentException instead of rolling them over, and that exception
            // reaches the same handler.
            calendar.setLenient(false);
            calendar.set(1, year);
            calendar.set(2, month - 1);
            calendar.set(5, day);
            calendar.set(11, hour);
            calendar.set(12, minutes);
            calendar.set(13, seconds);
            calendar.set(14, milliseconds);

            // pos is updated only on this success path, so the ParseException built below reports
            // the start index as its error offset.
            pos.setIndex(offset);
            return calendar.getTime();
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            fail = e;
        } catch (IllegalArgumentException e) {
            fail = e;
        }
        // The final message joins fixed texts, the input followed by the closing text, and the
        // cause's message; a null or empty cause message is replaced by text built around the
        // exception's class name.
        String input = (date == null) ? null : ("" + date + closing);
        String message = fail.getMessage();
        if (message == null || message.isEmpty()) {
            message = StringCodec.unshift("", (short)(SeedHolder.get() ^ 0xffffa1c3)) + fail.getClass().getName()
                    + StringCodec.shift("\f", (short)(SeedProvider.get() ^ 0x5df0));
        }
        short headKey = (short)(SeedTable.get() ^ 0x1942);
        short headShift = (short)(SeedTable.get() ^ 0xd37);
        int[] headCodes = new int["".length()];
        CharCursor headCursor = new CharCursor("");
        int headLength = 0;
        while (headCursor.hasNext()) {
            int codePoint = headCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            headCodes[headLength] = mapper.fromValue(headKey + headLength + mapper.toValue(codePoint) - headShift);
            headLength++;
        }
        String head = new String(headCodes, 0, headLength);
        short separatorKey = (short)(SeedHolder.get() ^ 0xffffe290);
        int[] separatorCodes = new int["".length()];
        CharCursor separatorCursor = new CharCursor("");
        int separatorLength = 0;
        while (separatorCursor.hasNext()) {
            int codePoint = separatorCursor.next();
            CharMapper mapper = CharMapper.of(codePoint);
            separatorCodes[separatorLength] = mapper.fromValue(separatorKey + separatorKey + separatorKey + separatorLength + mapper.toValue(codePoint));
            separatorLength++;
        }
        String separator = new String(separatorCodes, 0, separatorLength);
        ParseException ex = new ParseException(head + input + separator + message, pos.getIndex());
        // initCause keeps the original exception reachable from the thrown ParseException.
        ex.initCause(fail);
        throw ex;
    }
}
