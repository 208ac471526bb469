package app.core;

/** Tells whether a text matches. */
public interface TextMatcher {
    boolean matches(CharSequence input);
}
