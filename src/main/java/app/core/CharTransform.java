/*
 * The int methods return their argument unchanged, and apply returns its text as given, ignoring
 * the char. of ignores its code point and returns a new instance.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class CharTransform {
    public int fromNumber(int value) {
        return value;
    }

    public int fromValue(int value) {
        return value;
    }

    public static CharTransform of(int codePoint) {
        return new CharTransform();
    }

    public int toNumber(int value) {
        return value;
    }

    public int toValue(int value) {
        return value;
    }

    public String apply(String text, char c) {
        return text;
    }
}
