/*
 * Codec preset built on an Allocator that is fed by a SecureRandomSource.
 */
package app.core;

public class DefaultPipeline3 extends BaseCodec {
    public DefaultPipeline3() {
        super(new Allocator(new SecureRandomSource()));
    }
}
