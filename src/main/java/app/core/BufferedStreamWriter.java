/*
 * Writes to an OutputStream through StreamWriterBase. The constructor used picks the
 * StreamEncoder: the shorter forms build it with false, and the four-argument form passes mode and
 * data through.
 */
package app.core;

import java.io.OutputStream;

public class BufferedStreamWriter extends StreamWriterBase {
    public BufferedStreamWriter(OutputStream outputStream) {
        this(outputStream, true);
    }

    public BufferedStreamWriter(OutputStream outputStream, boolean flag) {
        super(outputStream, new StreamEncoder(false), flag);
    }

    public BufferedStreamWriter(OutputStream outputStream, boolean flag, int mode, byte[] data) {
        super(outputStream, new StreamEncoder(mode, data), flag);
    }
}
