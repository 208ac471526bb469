package app.core;

public class DefaultParams extends BaseConfig {

    /**
     * Default constructor which setting appropriate properties
     */
    public DefaultParams() {
        super(StringDecoder.decode("", (short) (SeedKeys.nextInt() ^ 0x5451), (short) (SeedKeys.nextInt() ^ 0xd61)), null, true, 2, 4, 192, 128);
    }
}
