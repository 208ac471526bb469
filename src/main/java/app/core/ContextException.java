/*
 * Defines a checked exception that carries labelled context values, with storage and message
 * formatting delegated to a ContextStore. getMessage passes the plain message through the store's
 * formatting, while getRawMessage returns it untouched.
 */
package app.core;

import java.util.List;
import java.util.Set;

public class ContextException extends Exception implements ContextStore{

    private static final long serialVersionUID = 20110706L;

    /**
     * Never null: every constructor installs a store, and the four-argument form creates a fresh
     * one when given null.
     */
    private final ContextStore context;

    public ContextException() {
        super();
        this.context = new DefaultContextStore();
    }

    public ContextException(final String message) {
        super(message);
        this.context = new DefaultContextStore();
    }

    public ContextException(final String message, final Throwable cause) {
        super(message, cause);
        this.context = new DefaultContextStore();
    }

    public ContextException(final String message, final Throwable cause, final ContextStore context) {
        super(message, cause);
        // A caller-supplied store is used by reference, so exceptions built with the same store
        // share their entries.
        this.context = context == null ? new DefaultContextStore() : context;
    }

    public ContextException(final Throwable cause) {
        super(cause);
        this.context = new DefaultContextStore();
    }

    @Override
    public ContextException addValue(final String label, final Object value) {
        this.context.addValue(label, value);
        return this;
    }

    /**
     * Skips the store's formatting; it is null when the exception was built without a message.
     */
    public String getRawMessage() {
        return super.getMessage();
    }

    @Override
    public List<Object> getValues(final String label) {
        return this.context.getValues(label);
    }

    @Override
    public Set<String> getLabels() {
        return this.context.getLabels();
    }

    @Override
    public String getMessage() {
        // Formatting runs on every call; nothing is cached.
        final String rawMsg = super.getMessage();
        return formatMessage(rawMsg);
    }

    @Override
    public List<Pair<String, Object>> getEntries() {
        return this.context.getEntries();
    }

    @Override
    public ContextException setValue(final String label, final Object value)
    {
        this.context.setValue(label, value);
        return this;
    }

    @Override
    public Object getFirstValue(final String label) {
        return this.context.getFirstValue(label);
    }

    @Override
    public String formatMessage(String baseMsg) {
        return this.context.formatMessage(baseMsg);
    }
}
