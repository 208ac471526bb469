/*
 * Keeps a regex together with a set of entries and a negation flag. Reading the entries and the
 * flag goes through static accessors, and matching goes through the pattern only.
 */
package app.core;

import java.util.Set;
import java.util.regex.Pattern;

public final class PatternFilter {
    private final Pattern pattern;

    private final Set<String> entries;

    private final boolean negated;

    private PatternFilter(Pattern pattern, Set<String> entries, boolean negated) {
        this.pattern = pattern;
        this.entries = entries;
        this.negated = negated;
    }

    /**
     * Accepts a raw Set and ignores the access argument, passing the rest to the private
     * constructor.
     */
    public PatternFilter(Pattern pattern, Set entries, boolean negated, PatternFilterAccess access) {
        this(pattern, entries, negated);
    }

    public static boolean isNegated(PatternFilter filter) {
        return filter.negated;
    }

    public static Set getEntries(PatternFilter filter) {
        return filter.entries;
    }

    /**
     * Uses find, so the pattern matches any part of the name unless it is anchored with ^ and $.
     * For example, "ab" matches "xaby".
     */
    public boolean matches(String name) {
        return pattern.matcher(name).find();
    }
}
