/*
 * TypeAdapter that forwards read and write to a delegate set later, so the adapter object can be
 * handed out before the real one exists.
 */
package app.core;

import java.io.IOException;

public class DelegatingAdapter<T> extends TypeAdapter<T> {
    private TypeAdapter<T> delegate;

    public void setDelegate(TypeAdapter<T> delegate) {
        // The delegate can be set only once; a second call throws AssertionError.
        if (this.delegate != null) throw new AssertionError();
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter w, T t) throws IOException {
        // Use before setDelegate fails fast instead of causing a NullPointerException.
        if (this.delegate == null) {
            throw new IllegalStateException();
        }
        this.delegate.write(w, t);
    }

    @Override
    public T read(JsonReader r) throws IOException {
        if (this.delegate == null) {
            throw new IllegalStateException();
        }
        return this.delegate.read(r);
    }
}
