package com.solvalio.android.pdf.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream over PDF bytes that knows its position and can look at the next byte without
 * taking it.
 */
public abstract class PdfCountingReader extends InputStream {
    public abstract long getPosition();

    /** The next byte without consuming it, or -1 at the end. */
    public abstract int peek() throws IOException;
}
