package app.core;

import java.io.InputStream;

/** An input stream that is always at its end. */
public class EmptyInputStream extends InputStream {

    @Override
    public int read() {
        return -1;
    }
}
