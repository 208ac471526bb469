/*
 * BaseBuffer subclass whose constructor always passes 256 to the base.
 */
package app.core;

public class DefaultBuffer5 extends BaseBuffer {
    public DefaultBuffer5() {
        super(256);
    }
}
