/*
 * Writer preset that gives BaseWriter a ModeWrapper built around a DigestTypeC.
 */
package app.core;

public class DefaultStreamBuffer extends BaseWriter {
    public DefaultStreamBuffer() {
        super(new ModeWrapper(new DigestTypeC()));
    }
}
