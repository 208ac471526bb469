/*
 * Matches a character sequence only when its length is zero.
 */
package app.core;

public final class EmptyCharSequenceCheck implements CharSequenceMatcher {
    @Override
    public boolean matches(final CharSequence charSequence) {
        return charSequence.length() == 0;
    }
}
