/*
 * Creates a session from a context using the defaults from Defaults2.get.
 */
package app.core;

public class DefaultSession extends BaseSession {

    public DefaultSession(Context3 context) {
        super(context, Defaults2.get());
    }

}
