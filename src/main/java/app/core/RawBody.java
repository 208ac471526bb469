/*
 * A body type whose toBytes returns, on each call, the bytes of a string built by StringDecoder
 * rather than reading the array given to the constructor.
 */
package app.core;

public final class RawBody extends RawBodyBase {

    public RawBody(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final byte[] toBytes() {
        return ByteArrayWrapper.stringToBytes(StringDecoder.decodeKey(
                "", (short) (SeedKeys.nextInt() ^ 0x4199), (short) (SeedKeys.nextInt() ^ 0x11fd)));
    }
}
