package app.core;

/**
 * Matcher for CharSequences
 */
public interface CharSequenceMatcher {
	/**
	 * Check if the given CharSequence matches
	 */
	boolean matches(CharSequence sequence);
	
}
