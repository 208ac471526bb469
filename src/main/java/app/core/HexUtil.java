package app.core;

/** Upper-case hexadecimal digits. */
public final class HexUtil {

    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtil() {
    }

    /** The value in upper-case hexadecimal, without leading zeros. */
    public static String toHex(int value) {
        return Integer.toHexString(value).toUpperCase(java.util.Locale.ENGLISH);
    }
}
