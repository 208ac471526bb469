/*
 * Tells whether a char sequence is null or has no characters.
 */
package core;

/**
 * Text checks.
 */
public final class TextHelper {

  private TextHelper() {
  }

  public static boolean isNullOrEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }
}
