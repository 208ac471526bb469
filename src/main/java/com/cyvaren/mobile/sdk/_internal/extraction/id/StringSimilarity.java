package com.cyvaren.mobile.sdk._internal.extraction.id;

import javax.inject.Inject;

/**
 * The edit (Levenshtein) distance between two strings: the fewest single-character insertions,
 * deletions and substitutions that turn one into the other.
 */
public class StringSimilarity {

    @Inject
    public StringSimilarity() {
    }

    public int distance(String first, String second) {
        int[] previous = new int[second.length() + 1];
        int[] current = new int[second.length() + 1];
        for (int j = 0; j <= second.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= first.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= second.length(); j++) {
                int substitution = previous[j - 1] + (first.charAt(i - 1) == second.charAt(j - 1) ? 0 : 1);
                current[j] = Math.min(substitution, Math.min(previous[j] + 1, current[j - 1] + 1));
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[second.length()];
    }
}
