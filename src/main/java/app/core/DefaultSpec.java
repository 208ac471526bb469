/*
 * Preset BaseConfig using OidRegistry.DEFAULT with fixed values true, 2, 1, 128, 64.
 */
package app.core;

public class DefaultSpec extends BaseConfig
{
    public DefaultSpec() {
        super(StringDecoder.restore("", (short)(KeyProvider.nextInt() ^ 0x184A)), OidRegistry.DEFAULT, true, 2, 1, 128, 64);
    }
}
