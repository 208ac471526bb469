/*
 * Starts a new CredentialTask built from this dispatcher, the callback and the chars, and hands
 * the running task to TaskRegistry.register.
 */
package app.core;

public final class CharDispatcher extends RequestBase {

    public void dispatchChars(char[] chars, RequestData callback) {
        TaskRegistry.register(new CredentialTask
                (this, callback, chars).execute(new Void[0]));
    }

}
