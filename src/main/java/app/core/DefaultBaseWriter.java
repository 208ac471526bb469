/*
 * Builds a BaseWriter that writes into a BufferOutput over a new Buffer2.
 */
package app.core;

public class DefaultBaseWriter extends BaseWriter {

    public DefaultBaseWriter() {
        super(new BufferOutput(new Buffer2()));
    }
}
