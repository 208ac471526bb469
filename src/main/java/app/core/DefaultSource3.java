/*
 * BaseWriter built on a WriterDelegate that wraps a new DefaultOutput.
 */
package app.core;

public class DefaultSource3 extends BaseWriter {
    public DefaultSource3() {
        super(new WriterDelegate(new DefaultOutput()));
    }
}
