package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * The edit distance between two strings.
 */
public interface StringSimilarity {

    int distance(String first, String second);
}
