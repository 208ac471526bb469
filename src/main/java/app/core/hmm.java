/*
 * All seven static methods share one body: each returns its text argument exactly as given, null
 * included, and never reads the keys, so no choice of keys changes the result.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class hmm {
    public static String G(String text, Object... keys) {
        return text;
    }

    public static String I(String text, Object... keys) {
        return text;
    }

    public static String M(String text, Object... keys) {
        return text;
    }

    public static String U(String text, Object... keys) {
        return text;
    }

    public static String b(String text, Object... keys) {
        return text;
    }

    public static String m(String text, Object... keys) {
        return text;
    }

    public static String p(String text, Object... keys) {
        return text;
    }
}
