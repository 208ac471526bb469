/*
 * Preset BaseConfig built from fixed arguments: a computed string, null, true, 2, 1, 128, 64.
 */
package app.core;

public class DefaultKeySpec extends BaseConfig {
	
    public DefaultKeySpec() {
		super(StringDecoder.decode("", (short) (MaskSource.value() ^ 0x48da), (short) (MaskSource.value() ^ 0x3648)), null, true, 2, 1, 128, 64);
	}
	
}
