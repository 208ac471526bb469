/*
 * Input stream wrapper whose close replaces the wrapped stream with an EmptyInputStream; this
 * method never calls close on the original stream.
 */
package app.core;

import java.io.InputStream;

public class EmptyOnCloseInputStream extends ProxyInputStream {
    public EmptyOnCloseInputStream(InputStream stream) {
        super(stream);
    }

    @Override
    public void close() {
        // return empty-input-stream on close
        in = new EmptyInputStream();
    }
}
