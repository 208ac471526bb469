/*
 * Wraps a Producer in a PlaybackCallbackAdapter and returns it typed as Object; the private
 * constructor prevents instances.
 */
package app.core;

public class SourceWrapper {
    private SourceWrapper() {}

    public static Object wrap(Producer callback) {
        return new PlaybackCallbackAdapter<>(callback);
    }
}
