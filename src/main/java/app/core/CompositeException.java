/*
 * Flattens nested CompositeExceptions into one list without duplicates and replaces null entries
 * with a NullPointerException. The first entry becomes its cause.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Several errors that happened together; the first is its cause.
 */
public final class CompositeException extends RuntimeException {

    private final List<Throwable> exceptions;

    public CompositeException(Throwable... errors) {
        this(java.util.Arrays.asList(errors));
    }

    public CompositeException(Iterable<? extends Throwable> errors) {
        // LinkedHashSet keeps first-seen order and holds a throwable given twice only once.
        LinkedHashSet<Throwable> set = new LinkedHashSet<Throwable>();
        for (Throwable t : errors) {
            if (t instanceof CompositeException) {
                set.addAll(((CompositeException) t).getExceptions());
            } else if (t != null) {
                set.add(t);
            } else {
                set.add(new NullPointerException("Throwable was null!"));
            }
        }
        // Empty input is refused, since there would be no first entry to be the cause.
        if (set.isEmpty()) {
            throw new IllegalArgumentException("errors is empty");
        }
        this.exceptions = Collections.unmodifiableList(new ArrayList<Throwable>(set));
        initCause(exceptions.get(0));
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }

    @Override
    public String getMessage() {
        // Only the count is given, as in "2 exceptions occurred. "; the entries come from
        // getExceptions.
        return exceptions.size() + " exceptions occurred. ";
    }

    public int size() {
        return exceptions.size();
    }
}
