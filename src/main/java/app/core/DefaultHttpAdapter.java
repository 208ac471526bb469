/*
 * Configures BaseWriter with a DefaultMode wrapped in a ModeWrapper and adds no behaviour of its
 * own.
 */
package app.core;

public class DefaultHttpAdapter extends BaseWriter {
    public DefaultHttpAdapter() {
        super(new ModeWrapper(new DefaultMode()));
    }
}
