package app.core;

public class DefaultCodec2 extends BaseCodec {
    public DefaultCodec2() {
        super(StringDecoder.decodeA("", (short) (SeedKeys.nextInt() ^ 0x75f3)), new BlindingRsaEngine(),
            new Sha256Digest());
    }
}
