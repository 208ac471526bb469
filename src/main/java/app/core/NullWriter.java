/*
 * A Writer that discards all output. Each write and append does nothing, the appends return this
 * for chaining, and flush and close have no effect. Because close leaves no closed state, the
 * shared INSTANCE stays usable after any caller closes it.
 */
package app.core;

import java.io.Writer;

public class NullWriter extends Writer {
    public static final NullWriter INSTANCE = new NullWriter();

    @Override
    public void close() {

    }

    @Override
    public void flush() {

    }

    @Override
    public Writer append(CharSequence str) { return this; }

    @Override
    public Writer append(CharSequence str, int start, int end) { return this; }

    @Override
    public Writer append(char ch) { return this; }

    @Override
    public void write(int ch) {

    }

    @Override
    public void write(char[] ch) {

    }

    @Override
    public void write(char[] ch, int start, int len) {

    }

    @Override
    public void write(String str) {

    }

    @Override
    public void write(String str, int start, int len) {

    }
}
