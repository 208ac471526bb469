/*
 * Object pool preset with the size argument 192.
 */
package app.core;

public class ByteArrayPool extends ObjectPool {
    public ByteArrayPool() {
        super(192);
    }
}
