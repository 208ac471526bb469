package app.core;

/**
 * Small text checks shared by the core helpers.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isWhitespace(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** {@code text} left-padded with {@code padding} to {@code size} chars; null stays null. */
    public static String padLeft(String text, int size, char padding) {
        if (text == null || text.length() >= size) {
            return text;
        }
        StringBuilder result = new StringBuilder(size);
        for (int i = text.length(); i < size; i++) {
            result.append(padding);
        }
        return result.append(text).toString();
    }

    /** {@code text} with every occurrence of {@code search} replaced; null or empty arguments change nothing. */
    public static String replace(String text, String search, String replacement) {
        if (isEmpty(text) || isEmpty(search) || replacement == null) {
            return text;
        }
        return text.replace(search, replacement);
    }
}
