/*
 * Holds GeneralizedTime text in UTC to whole seconds; a Date is formatted at offset zero, and a
 * tagged time is turned into a DerTime.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * GeneralizedTime as the certificate extensions carry it (YYYYMMDDHHMMSSZ, in UTC).
 */
public class DerTime extends OptionSpec {

    public DerTime(String time) {
        super(time);
    }

    public DerTime(Date date) {
        super(format(date));
    }

    private static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        // The zero offset gives UTC fields whatever the default time zone is, which matches the
        // trailing Z.
        f.setTimeZone(new SimpleTimeZone(0, "Z"));
        return f.format(date);
    }

    public static DerTime fromTagged(TaggedInput tagged, boolean explicit) {
        OptionSpec time = OptionSpec.getInstance(tagged, explicit);
        // Returns the object itself when it is already a DerTime; any other time is rebuilt from
        // its time string.
        return time instanceof DerTime ? (DerTime) time : new DerTime(time.toTimeString());
    }
}
