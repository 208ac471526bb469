/*
 * Configures a BaseCodec with a Codec wrapping a ByteCodec, and 64.
 */
package app.core;

public class BoundedBuffer extends BaseCodec {
	
	public BoundedBuffer() {
		super(new Codec(new ByteCodec()), 64);
	}

}
