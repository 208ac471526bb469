/*
 * Reads week-date data from a Calendar through reflection. Two Calendar methods are looked up by
 * name once, in the static block, and kept as Method handles that may be null. isWeekDateSupported
 * invokes the first handle, and getWeekYear invokes the second only when that call returns true.
 * Otherwise getWeekYear estimates the week year from YEAR, MONTH and WEEK_OF_YEAR.
 */
package app.core;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarCompat {

    private static final Method weekDateSupportedMethod;
    private static final Method weekYearMethod;

    static {
        short shift = (short) (KeySourceD.value() ^ 0xffff87aa);
        int[] codes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
            codes[count] = shifter.charAt(shift + shift + shift + count + shifter.indexOf(codePoint));
            count++;
        }
        // findMethod returns null when a lookup fails, so either field may be null and the callers
        // check for that.
        weekDateSupportedMethod = findMethod(new String(codes, 0, count));
        weekYearMethod = findMethod(
                StringDecoder.decipher("", (short) (KeyProviderD.value() ^ 0xffffdbb2)));
    }

    public static boolean isWeekDateSupported(Calendar calendar) {
        try {
            // A null handle counts as unsupported. Any exception from invoke goes to
            // ExceptionUtil.rethrow, and its result is cast only to satisfy the return type.
            return weekDateSupportedMethod != null && (Boolean) weekDateSupportedMethod.invoke(calendar);
        } catch (Exception e) {
            return (boolean) ExceptionUtil.rethrow(e);
        }
    }

    public static int getWeekYear(Calendar calendar) {
        try {
            if (isWeekDateSupported(calendar)) {
                return (int) weekYearMethod.invoke(calendar);
            }
        } catch (Exception e) {
            return (int) ExceptionUtil.rethrow(e);
        }

        // Approximate the week year when the calendar cannot report it
        int weekYear = calendar.get(Calendar.YEAR);
        // The correction runs only when the support method was not found and the calendar is
        // Gregorian. For example, a January day in week 52 or later turns year Y into Y-1, and a
        // December day in week 1 turns Y into Y+1. All other months keep YEAR unchanged.
        if (weekDateSupportedMethod == null && calendar instanceof GregorianCalendar) {
            switch (calendar.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                    if (calendar.get(Calendar.WEEK_OF_YEAR) >= 52) {
                        weekYear--;
                    }
                    break;
                case Calendar.DECEMBER:
                    if (calendar.get(Calendar.WEEK_OF_YEAR) == 1) {
                        weekYear++;
                    }
                    break;
            }
        }

        return weekYear;
    }

    /**
     * The varargs parameter allows the zero-argument lookups used above. Any failure, such as
     * NoSuchMethodException, yields null instead of an exception.
     */
    private static Method findMethod(String methodName, Class<?>... argumentTypes) {
        try {
            return Calendar.class.getMethod(methodName, argumentTypes);
        } catch (Exception e) {
            return null;
        }
    }
}
