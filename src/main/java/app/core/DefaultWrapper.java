/*
 * BaseWriter built over a BufferAdapter that wraps a fresh RequestSource.
 */
package app.core;

public class DefaultWrapper extends BaseWriter {

    public DefaultWrapper() {
        super(
                new BufferAdapter(
                    new RequestSource()));
    }
}
