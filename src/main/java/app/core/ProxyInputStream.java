package app.core;

import java.io.FilterInputStream;
import java.io.InputStream;

/** An input stream that hands every call on to the stream it wraps ({@code in}), which subclasses may swap. */
public class ProxyInputStream extends FilterInputStream {

    public ProxyInputStream(InputStream in) {
        super(in);
    }
}
