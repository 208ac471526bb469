/*
 * A BaseWriter over a SizedBuffer that wraps a new BufferSource, sized 64.
 */
package app.core;

public class DefaultBufferedFlow extends BaseWriter {
    public DefaultBufferedFlow() {
        super(new SizedBuffer(new BufferSource(), 64));
    }
}
