/*
 * A BaseWriter wired to a BufferAdapter over a new BlockCipherEngine; it adds nothing else.
 */
package app.core;

public class DefaultDateFormatter extends BaseWriter {
    public DefaultDateFormatter() {
        super(new BufferAdapter(new BlockCipherEngine()));
    }
}
