/*
 * Holds a public, mutable OutputStream from construction, and subclasses must supply openStream.
 */
package app.core;

import java.io.OutputStream;

public abstract class StreamHolder {
    public OutputStream stream;

    public StreamHolder(OutputStream outputStream) {
        this.stream = outputStream;
    }

    public abstract OutputStream openStream();
}
