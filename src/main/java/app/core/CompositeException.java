package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Several errors raised together; flattens nested composites. */
public final class CompositeException extends RuntimeException {
    private static final long serialVersionUID = 3026362227162912146L;

    private final List<Throwable> exceptions;

    public CompositeException(Throwable... errors) {
        List<Throwable> list = new ArrayList<>();
        for (Throwable t : errors) {
            if (t instanceof CompositeException) {
                list.addAll(((CompositeException) t).getExceptions());
            } else {
                list.add(t != null ? t : new NullPointerException());
            }
        }
        if (list.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.exceptions = Collections.unmodifiableList(list);
        initCause(list.get(0));
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }

    @Override
    public String getMessage() {
        return exceptions.size() + " exceptions occurred.";
    }
}
