/*
 * Writer preset with a DigestTypeB wrapped in a ModeWrapper.
 */
package app.core;

public class DefaultSource2 extends BaseWriter {

    public DefaultSource2() {
        super(new ModeWrapper(new DigestTypeB()));
    }

}
