/*
 * Holds a name, a tag list and a byte array; resolve returns the object itself, so it acts as a
 * FutureSource whose value is already available.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Named byte payload with an unmodifiable list of tags.
 */
public class NamedPayload implements FutureSource {
    private static final List EMPTY_TAGS = Collections.unmodifiableList(new ArrayList());
    private List tags;
    private String name;
    private byte[] data;

    public byte[] getData() {
        return this.data;
    }

    public NamedPayload(String name, List tags, byte[] data) {
        this.name = name;
        // The list is wrapped, not copied, so later changes to the caller's list show through; the
        // byte array is also stored without copying.
        this.tags = Collections.unmodifiableList(tags);
        this.data = data;
    }

    public String getName() {
        return this.name;
    }

    public NamedPayload(String name, byte[] data) {
        this(name, EMPTY_TAGS, data);
    }

    public List getTags() {
        return this.tags;
    }

    @Override // app.core.FutureSource
    public NamedPayload resolve() throws WrappedIOException3 {
        return this;
    }
}
