/*
 * Formats millisecond durations and start/end periods as text, driven by a pattern of unit
 * letters. parseTokens turns a pattern into FormatToken runs: unit letters with a repeat count,
 * plus quoted or plain literal text. formatWithTokens splits a raw duration into only the units
 * the pattern names. formatPeriod instead subtracts calendar fields in a time zone, borrows across
 * units and folds absent units into smaller ones. Both finish in buildFromTokens, which compares
 * each token with the unit constants from the static initializer by equals. formatCompact rewrites
 * a padded result by string replacement.
 */
package app.core;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class DurationFormatter {

    /**
     * Unit markers that parseTokens stores as token values and buildFromTokens matches with equals
     * in the order YEAR to MILLISECOND; two equal markers would merge their letters and print as
     * the one tested first.
     */
    public static final String EMPTY;
    public static final Object YEAR;
    public static final Object MONTH;
    public static final Object DAY;
    public static final Object HOUR;
    public static final Object MINUTE;
    public static final Object SECOND;
    public static final Object MILLISECOND;

    static {
        EMPTY = StringCodec.decode("", (short) (KeyProvider.seed() ^ 0x5d48), (short) (KeyProvider.seed() ^ 0x20e8));
        // Builds YEAR by moving each code point's GlyphTable ordinal down by three times yearKey
        // plus the character's index; DAY and SECOND below use the same loop with one and two
        // times their keys.
        short yearKey = (short) (KeyProviderD.seed() ^ 0xffff9cbf);
        int[] yearChars = new int["".length()];
        CodePointReader yearReader = new CodePointReader("");
        int yearLength = 0;
        while (yearReader.hasNext()) {
            int codePoint = yearReader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            yearChars[yearLength] = table.charFor(table.ordinalOf(codePoint) - (yearKey + yearKey + yearKey + yearLength));
            yearLength++;
        }
        YEAR = new String(yearChars, 0, yearLength);
        MONTH = StringCodec.unmask("", (short) (SeedKeys.seed() ^ 0x2ee2));
        short dayKey = (short) (KeyProviderD.seed() ^ 0xffffedd5);
        int[] dayChars = new int["".length()];
        CodePointReader dayReader = new CodePointReader("");
        int dayLength = 0;
        while (dayReader.hasNext()) {
            int codePoint = dayReader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            dayChars[dayLength] = table.charFor(table.ordinalOf(codePoint) - (dayKey + dayLength));
            dayLength++;
        }
        DAY = new String(dayChars, 0, dayLength);
        HOUR = StringCodec.unscramble("", (short) (KeyProviderD.seed() ^ 0xffffb9f1), (short) (KeyProviderD.seed() ^ 0xffffb27a));
        MINUTE = StringCodec.reveal("", (short) (KeyProvider.seed() ^ 0x3f22));
        short secondKey = (short) (KeyProviderD.seed() ^ 0xffffa93e);
        int[] secondChars = new int["".length()];
        CodePointReader secondReader = new CodePointReader("");
        int secondLength = 0;
        while (secondReader.hasNext()) {
            int codePoint = secondReader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            secondChars[secondLength] = table.charFor(table.ordinalOf(codePoint) - (secondKey + secondKey + secondLength));
            secondLength++;
        }
        SECOND = new String(secondChars, 0, secondLength);
        MILLISECOND = StringCodec.restore("", (short) (KeyProvider.seed() ^ 0x6c95), (short) (KeyProvider.seed() ^ 0x5035));
    }

    /**
     * Turns one unit value into text; digits is the unit letter's repeat count and only has an
     * effect when pad is set.
     */
    private static String padNumber(long number, boolean pad, int digits) {

        String string = Long.toString(number);
        return pad ? Strings.padLeft(string, digits, '0') : string;
    }

    /**
     * Convert a duration in milliseconds into a string.
     *
     * @param durationMillis the duration in milliseconds
     * @return the formatted string
     */
    public static String formatDuration(long durationMillis) {
        // Builds the pattern with the same ordinal-shift loop, subtracting key plus index and then
        // shift, and formats it without zero padding.
        short key = (short) (KeySourceD.seed() ^ 0xffff8eff);
        short shift = (short) (KeySourceD.seed() ^ 0xffff99f8);
        int[] patternChars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            patternChars[length] = table.charFor(table.ordinalOf(codePoint) - (key + length) - shift);
            length++;
        }
        return formatWithTokens(durationMillis, new String(patternChars, 0, length), false);
    }

    /**
     * Uses the pattern from StringCodec.unshift, no zero padding and the default time zone,
     * whereas the three-argument overload pads.
     */
    public static final String formatPeriod(final long startMillis, final long endMillis) {
        return formatPeriod(startMillis, endMillis, StringCodec.unshift("", (short) (KeyProviderD.seed() ^ 0xffffe9c5)), false, TimeZone.getDefault());
    }

    /**
     * Scans the pattern once: y, M, d, H, m, s and S become unit tokens, a quote opens or closes
     * literal text, and any other character is literal too. For example "HH:mm" gives an HOUR
     * token with count 2, a literal ":" token and a MINUTE token with count 2.
     */
    public static FormatToken[] parseTokens(final String pattern) {

        // One-element arrays serve as mutable holders for the in-literal flag and for the literal
        // builder currently being filled.
        final boolean[] inLiteral = new boolean[1];
        inLiteral[0] = false;
        final List<FormatToken> items = new ArrayList<>(pattern.length());
        final StringBuilder[] tempBuilder = new StringBuilder[1];
        FormatToken previousItem = null;
        Object currentToken = null;
        for (int i = 0; i < pattern.length(); ++i) {

            final char c = pattern.charAt(i);
            // Inside a literal only a quote is interpreted and every other character goes verbatim
            // into the builder, so unit letters can be printed by quoting them.
            if (!inLiteral[0] || c == '\'') {
                switch (c) {
                    case 'y':
                        currentToken = YEAR;
                        break;
                    case 'M':
                        currentToken = MONTH;
                        break;
                    case 'd':
                        currentToken = DAY;
                        break;
                    case 'H':
                        currentToken = HOUR;
                        break;
                    case 'm':
                        currentToken = MINUTE;
                        break;
                    case 's':
                        currentToken = SECOND;
                        break;
                    case 'S':
                        currentToken = MILLISECOND;
                        break;
                    case '\'':
                        if (inLiteral[0]) { // closing quote ends the literal
                            currentToken = null;
                            inLiteral[0] = false;
                            tempBuilder[0] = null;
                        } else {
                            // The opening quote adds its token at once, so an empty pair of quotes
                            // still yields an empty literal token.
                            inLiteral[0] = true;
                            tempBuilder[0] = new StringBuilder();
                            items.add(new FormatToken(tempBuilder[0]));
                            currentToken = null;
                        }
                        break;
                    default:
                        // Unquoted text joins the open literal builder if there is one; a unit
                        // token or a closing quote clears the builder, so text after them starts a
                        // new token.
                        if (tempBuilder[0] == null) {
                            tempBuilder[0] = new StringBuilder();
                            items.add(new FormatToken(tempBuilder[0]));
                        }
                        tempBuilder[0].append(c);
                        currentToken = null;
                }

                if (currentToken != null) {
                    // A letter equal to the last unit token's value raises that token's count
                    // rather than adding a token, and that count later sets the padding width.
                    if ((previousItem == null) || !previousItem.getValue().equals(currentToken)) {
                        previousItem = new FormatToken(currentToken);
                        items.add(previousItem);
                    } else {
                        previousItem.increment();
                    }
                    // Clearing the builder keeps literal text on either side of a unit token in
                    // separate tokens.
                    tempBuilder[0] = null;
                }
            } else {
                tempBuilder[0].append(c);
            }
        }
        // An unclosed quote makes the pattern invalid; the exception message ends with the pattern
        // text.
        if (inLiteral[0]) {
            throw new IllegalArgumentException(StringCodec.restore("", (short) (KeyProviderD.seed() ^ 0xffffda75), (short) (KeyProviderD.seed() ^ 0xffffa165))
                    + pattern);
        }
        return items.toArray(new FormatToken[items.size()]);
    }

    /**
     * Splits a duration only into the units the pattern names, largest first, so each skipped unit
     * falls through into the next smaller one. For 90061001 ms with H and m but no d or s: hours =
     * 25 leaving 61001, minutes = 1 leaving 1001, which stays as milliseconds. Years and months
     * are passed as 0.
     */
    public static String formatWithTokens(final long millis, final String pattern, final boolean padWithZeros) {
        short key = (short) (KeyProvider.seed() ^ 0x1c1e);
        short shift = (short) (KeyProvider.seed() ^ 0x7022);
        int[] messageChars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            messageChars[length] = table.charFor(key + length + table.ordinalOf(codePoint) + shift);
            length++;
        }
        // Range check on millis against 0 to Long.MAX_VALUE before any arithmetic; what a failed
        // check does is decided by Logger4.checkBetween.
        Logger4.checkBetween(0L, Long.MAX_VALUE, millis, new String(messageChars, 0, length));

        FormatToken[] tokens = parseTokens(pattern);
        // split the duration into the units the pattern contains
        long mseconds = millis;
        long seconds = 0;
        long minutes = 0;
        long hours = 0;
        long days = 0;
        if (FormatToken.containsValue(tokens, DAY)) {
            days = mseconds / 86400000;
            mseconds = mseconds - (days * 86400000);
        }
        if (FormatToken.containsValue(tokens, HOUR)) {
            hours = mseconds / 3600000;
            mseconds = mseconds - (hours * 3600000);
        }
        if (FormatToken.containsValue(tokens, MINUTE)) {
            minutes = mseconds / 60000;
            mseconds = mseconds - (minutes * 60000);
        }
        if (FormatToken.containsValue(tokens, SECOND)) {
            seconds = mseconds / 1000;
            mseconds = mseconds - (seconds * 1000);
        }

        return buildFromTokens(tokens, 0, 0, days, hours, minutes, seconds, mseconds, padWithZeros);
    }

    public static String formatPeriod(final long startMillis, final long endMillis, final String format) {
        return formatPeriod(startMillis, endMillis, format, true, TimeZone.getDefault());
    }

    /**
     * Computes a calendar-aware difference. Fields of both instants are read in the given time
     * zone and subtracted unit by unit, and negatives borrow from the next larger unit. Units
     * absent from the pattern are then folded into smaller ones before buildFromTokens writes
     * them.
     */
    public static final String formatPeriod(final long startMillis, final long endMillis, final String format, final boolean padWithZeros, final TimeZone timezone) {

        // Requires startMillis not after endMillis; equal instants give all zeros.
        Logger4.checkTrue(startMillis <= endMillis, StringCodec.reveal("", (short) (KeySourceD.seed() ^ 0xffffa398)), new Object[0]);

        FormatToken[] tokens = parseTokens(format);

        Calendar start = Calendar.getInstance(timezone);
        start.setTime(new Date(startMillis));
        Calendar end = Calendar.getInstance(timezone);
        end.setTime(new Date(endMillis));
        // These raw differences may be negative; the loops below normalise them.
        int milliseconds = end.get(Calendar.MILLISECOND) - start.get(Calendar.MILLISECOND);
        int seconds = end.get(Calendar.SECOND) - start.get(Calendar.SECOND);
        int minutes = end.get(Calendar.MINUTE) - start.get(Calendar.MINUTE);
        int hours = end.get(Calendar.HOUR_OF_DAY) - start.get(Calendar.HOUR_OF_DAY);
        int days = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);
        int months = end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);

        // Borrow chain for 10:59:30.500 to 11:00:10.200 on one day: milliseconds -300 becomes 700
        // with seconds -21, which becomes 39 with minutes -60, which becomes 0 with hours 0,
        // giving 39.700 seconds.
        while (milliseconds < 0) {
            milliseconds += 1000;
            seconds -= 1;
        }
        while (seconds < 0) {
            seconds += 60;
            minutes -= 1;
        }
        while (minutes < 0) {
            minutes += 60;
            hours -= 1;
        }
        while (hours < 0) {
            hours += 24;
            days -= 1;
        }

        // With a month unit, a negative day count borrows the length of start's month, and start
        // moves a month on so that a second borrow uses the following month's length.
        if (FormatToken.containsValue(tokens, MONTH)) {
            while (days < 0) {
                days += start.getActualMaximum(Calendar.DAY_OF_MONTH); //获取当前月天数
                months -= 1;
                start.add(Calendar.MONTH, 1);
            }

            // For start in November and end in February of the next year, months = 1 - 10 = -9,
            // which becomes 3 as years drop from 1 to 0.
            while (months < 0) {
                months += 12;
                years -= 1;
            }

            // flatten years to months
            if (!FormatToken.containsValue(tokens, YEAR)) {
                // Without a year unit the remaining years go into months, so 2 years and 3 months
                // become 27 months.
                if (years != 0) {
                    while (years != 0) {
                        months += years * 12;
                        years = 0;
                    }
                }
            }

        } else {
            // is year included?
            if (!FormatToken.containsValue(tokens, YEAR)) {
                // flatten years to days
                int maxYears = end.get(Calendar.YEAR);
                if (months < 0) {
                    // end is in early months than start
                    // and thus calendar rolls 1 year more
                    maxYears--;
                }
                // Adds whole years as days: each pass adds the days left in start's year, moves
                // start one year on and adds the day-of-year reached, so one pass adds one full
                // year of 365 or 366 days.
                while (start.get(Calendar.YEAR) != maxYears) {
                    int max = start.getActualMaximum(Calendar.DAY_OF_YEAR);
                    days += max - start.get(Calendar.DAY_OF_YEAR);
                    // Calendar.add moves 29 February to 28 February in a non-leap year, which
                    // loses a day, so one day is added back.
                    if ((start instanceof GregorianCalendar) && (start.get(Calendar.MONTH) == Calendar.FEBRUARY)
                            && (start.get(Calendar.DAY_OF_MONTH) == 29)) {
                        days += 1;
                    }
                    start.add(Calendar.YEAR, 1);
                    days += start.get(Calendar.DAY_OF_YEAR);
                }
                years = 0;
            }
            // flatten months to days
            while (start.get(Calendar.MONTH) != end.get(Calendar.MONTH)) {
                int max = start.getActualMaximum(Calendar.DAY_OF_MONTH);
                days += max;
                start.add(Calendar.MONTH, 1);
            }
            months = 0;
            while (days < 0) {
                days += start.getActualMaximum(Calendar.DAY_OF_MONTH);
                months -= 1;
                start.add(Calendar.MONTH, 1);
            }

        }

        // fold units missing from the pattern into the next smaller one
        if (!FormatToken.containsValue(tokens, DAY)) {
            // For 1 day 2 hours with no d in the pattern, this gives 26 hours; the folds cascade,
            // so with only S every unit from days down ends up in milliseconds.
            hours += (24 * days);
            days = 0;
        }
        if (!FormatToken.containsValue(tokens, HOUR)) {
            minutes += (60 * hours);
            hours = 0;
        }
        if (!FormatToken.containsValue(tokens, MINUTE)) {
            seconds += (60 * minutes);
            minutes = 0;
        }
        if (!FormatToken.containsValue(tokens, SECOND)) {
            milliseconds += (1000 * seconds);
            seconds = 0;
        }

        return buildFromTokens(tokens, years, months, days, hours, minutes, seconds, milliseconds, padWithZeros);
    }

    /**
     * Formats with the padded pattern built below, then rewrites the text through a chain of
     * replacements whose strings are produced at run time. The two flags decide which removal
     * chains run, and the result is trimmed at the end.
     */
    public static String formatCompact(final long durationMillis, final boolean hasSeconds, final boolean addBlank) {
        short patternKey = (short) (KeySourceD.seed() ^ 0xfffff63e);
        int[] patternChars = new int["".length()];
        CodePointReader patternReader = new CodePointReader("");
        int patternLength = 0;
        while (patternReader.hasNext()) {
            int codePoint = patternReader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            patternChars[patternLength] = table.charFor(table.ordinalOf(codePoint) - (patternKey + patternKey + patternKey + patternLength));
            patternLength++;
        }
        String result = formatWithPadding(durationMillis, new String(patternChars, 0, patternLength));
        final String sum = StringCodec.unmask("", (short) (KeyProviderD.seed() ^ 0xffff85d0));
        final String two = StringCodec.unrotate("", (short) (KeyProviderD.seed() ^ 0xffffc5f2));
        short threeKey = (short) (KeySourceD.seed() ^ 0xffff822c);
        short threeShift = (short) (KeySourceD.seed() ^ 0xffffb4c7);
        int[] threeChars = new int["".length()];
        CodePointReader threeReader = new CodePointReader("");
        int threeLength = 0;
        while (threeReader.hasNext()) {
            int codePoint = threeReader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            threeChars[threeLength] = table.charFor(threeKey + threeLength + table.ordinalOf(codePoint) - threeShift);
            threeLength++;
        }
        final String three = new String(threeChars, 0, threeLength);
        final String zero = StringCodec.reveal("", (short) (SeedKeys.seed() ^ 0x7000));
        short blankKey = (short) (KeyProvider.seed() ^ 0x457c);
        int[] blankChars = new int["".length()];
        CodePointReader blankReader = new CodePointReader("");
        int blankLength = 0;
        while (blankReader.hasNext()) {
            int codePoint = blankReader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            blankChars[blankLength] = table.charFor(table.ordinalOf(codePoint) - (blankKey + blankKey + blankLength));
            blankLength++;
        }
        final String blank = new String(blankChars, 0, blankLength);

        // With hasSeconds, blank is prepended and the removals cascade: two is removed only if
        // zero was found, and sum only if two was found as well.
        if (hasSeconds) {
            result = blank + result;
            String trimmed = Strings.replace(result, zero, "");
            if (trimmed.length() != result.length()) {
                String shorter = Strings.replace(trimmed, two, "");
                if (shorter.length() != trimmed.length()) {
                    result = Strings.replace(shorter, sum, "");
                    if (result.length() != result.length()) {
                        result = Strings.replace(result, three, "");
                    }
                } else {
                    result = trimmed;
                }
            }
            // Drops one leading character; the guard skips an empty result, because substring(1)
            // throws on an empty string.
            if (result.length() != 0) {
                result = result.substring(1);
            }
        }

        // The addBlank cascade runs the other way round, three first, then sum, two and zero, and
        // each step runs only after the one before removed something.
        if (addBlank) {
            String trimmed = Strings.replace(result, three, "");
            if (trimmed.length() != result.length()) {
                result = Strings.replace(trimmed, sum, "");
                if (result.length() != trimmed.length()) {
                    String shorter = Strings.replace(result, two, "");
                    if (shorter.length() != result.length()) {
                        result = Strings.replace(shorter, zero, "");
                    }
                } else {
                    result = trimmed;
                }
            }
        }

        // Prepends blank again and swaps one run-time string for another; the replacements below
        // work the same way, and trim strips characters up to U+0020 from both ends.
        String spaced = Strings.replace(blank + result,
                StringCodec.restore("", (short) (SeedKeys.seed() ^ 0x2437), (short) (SeedKeys.seed() ^ 0x5dc9)),
                StringCodec.demangle("", (short) (KeyProviderD.seed() ^ 0xffff8352), (short) (KeyProviderD.seed() ^ 0xfffffd82)));
        String unit = StringCodec.unwrap("", (short) (KeySourceD.seed() ^ 0xffffe2de));
        short unitKey = (short) (SeedKeys.seed() ^ 0x1c26);
        short unitShift = (short) (SeedKeys.seed() ^ 0x10eb);
        int[] unitChars = new int["".length()];
        CodePointReader unitReader = new CodePointReader("");
        int unitLength = 0;
        while (unitReader.hasNext()) {
            int codePoint = unitReader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            unitChars[unitLength] = table.charFor(table.ordinalOf(codePoint) - (unitKey + unitLength) - unitShift);
            unitLength++;
        }
        String replaced = Strings.replace(Strings.replace(spaced, unit, new String(unitChars, 0, unitLength)),
                StringCodec.decipher("", (short) (SeedKeys.seed() ^ 0x36d0)),
                StringCodec.unmask("", (short) (SeedKeys.seed() ^ 0x5e2c)));
        short targetKey = (short) (KeyProvider.seed() ^ 0x70d9);
        int[] targetChars = new int["".length()];
        CodePointReader targetReader = new CodePointReader("");
        int targetLength = 0;
        while (targetReader.hasNext()) {
            int codePoint = targetReader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            targetChars[targetLength] = table.charFor(table.ordinalOf(codePoint) - (targetKey + targetLength));
            targetLength++;
        }
        String target = new String(targetChars, 0, targetLength);
        short replacementKey = (short) (KeyProvider.seed() ^ 0x7c32);
        short replacementShift = (short) (KeyProvider.seed() ^ 0x63aa);
        int[] replacementChars = new int["".length()];
        CodePointReader replacementReader = new CodePointReader("");
        int replacementLength = 0;
        while (replacementReader.hasNext()) {
            int codePoint = replacementReader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            replacementChars[replacementLength] = table.charFor(replacementKey + replacementLength + table.ordinalOf(codePoint) - replacementShift);
            replacementLength++;
        }

        return Strings.replace(replaced, target, new String(replacementChars, 0, replacementLength)).trim();
    }

    /**
     * Formats with zero padding, using the pattern returned by StringCodec.unwrap.
     */
    public static String formatDefault(long durationMillis) {
        final String format = StringCodec.unwrap("", (short) (KeySourceD.seed() ^ 0xffffc252));

        return formatWithPadding(durationMillis, format);
    }

    /**
     * formatWithTokens with padding switched on; formatCompact and formatDefault both go through
     * it.
     */
    public static String formatWithPadding(long milliseconds, String format) {

        return formatWithTokens(milliseconds, format, true);
    }

    /**
     * Writes tokens in pattern order: literals as their collected text and each unit through
     * padNumber, with the token's count as width. The values arrive already split, so no unit is
     * carried over or reduced here.
     */
    public static String buildFromTokens(FormatToken[] tokens, long years, long months, long days, long hours, long minutes, long seconds, long millisecs, boolean padWithZeros) {

        StringBuilder buffer = new StringBuilder();
        boolean lastOutputSeconds = false;
        for (final FormatToken token : tokens) {

            final Object value = token.getValue();
            final int count = token.getCount();
            // A literal is held as its StringBuilder, so toString gives its characters; literals
            // leave lastOutputSeconds as it was.
            if (value instanceof StringBuilder) {
                buffer.append(value.toString());
            } else {
                if (value.equals(YEAR)) {
                    buffer.append(padNumber(years, padWithZeros, count));
                    lastOutputSeconds = false;
                } else if (value.equals(MONTH)) {
                    buffer.append(padNumber(months, padWithZeros, count));
                    lastOutputSeconds = false;
                } else if (value.equals(DAY)) {
                    buffer.append(padNumber(days, padWithZeros, count));
                    lastOutputSeconds = false;
                } else if (value.equals(HOUR)) {
                    buffer.append(padNumber(hours, padWithZeros, count));
                    lastOutputSeconds = false;
                } else if (value.equals(MINUTE)) {
                    buffer.append(padNumber(minutes, padWithZeros, count));
                    lastOutputSeconds = false;
                } else if (value.equals(SECOND)) {
                    buffer.append(padNumber(seconds, padWithZeros, count));
                    lastOutputSeconds = true;
                } else if (value.equals(MILLISECOND)) {
                    // Milliseconds that follow a seconds token, even with literal text in between,
                    // get a width of at least 3. For "s.S" without padding the width is 3 rather
                    // than the count 1; with padding and "SSSS" it is 4.
                    if (lastOutputSeconds) {
                        // 如果没有要求填充则填充3，如果要求数字长度的话正常使用给定的长度
                        int width = 3;
                        if (padWithZeros) {
                            width = Math.max(3, count);
                        }
                        buffer.append(padNumber(millisecs, true, width));
                    } else {

                        buffer.append(padNumber(millisecs, padWithZeros, count));
                    }
                    lastOutputSeconds = false;
                }
            }
        }
        return buffer.toString();
    }
}
