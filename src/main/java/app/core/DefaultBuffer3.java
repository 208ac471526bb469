/*
 * Fixes BaseBuffer's constructor arguments: a decoded name, size 128 and a fresh DefaultConfig.
 */
package app.core;

public class DefaultBuffer3 extends BaseBuffer {

	public DefaultBuffer3() {

		super(StringDecoder.decodeShifted("", (short)(KeyProvider2.getKey() ^ 0xffff92ed), (short)(KeyProvider2.getKey() ^ 0xfffff4dc)), 128, new DefaultConfig());
	}
}
