/*
 * Block padding that fills the tail of a block with random bytes and stores the pad length in the
 * last byte, which unpad reads back.
 */
package app.core;

import java.security.SecureRandom;

/**
 * 随机填充策略类。
 */
public class RandomBlockPadding implements Padding {

    /**
     * Must be set through setRandom before pad is called, because pad calls it directly.
     */
    public SecureRandom random;

    @Override
    public int pad(byte[] block, int offset) {
        // The pad length counts from offset to the end, including the last byte. For example, a
        // 16-byte block with offset 13 gets two random bytes followed by a final byte of 3.
        byte inc = (byte) (block.length - offset);
        while (offset < block.length - 1) {
            block[offset] = (byte) random.nextInt();
            offset++;
        }
        block[offset] = inc;
        return inc;
    }

    @Override
    public int unpad(byte[] block) throws StateException {
        // The last byte is read unsigned, giving 0 to 255, and values larger than the block length
        // are rejected.
        int pos = block[block.length - 1] & 0xff;
        if (pos > block.length) {
            throw new StateException(StringDecoder.decodeMessage("", (short) (SeedKeys.seedInt() ^ 0x3c65)));
        }
        return pos;
    }

    @Override
    public String getName() {
        return StringDecoder.decodeName("", (short) (SeedSource.seedLong() ^ 0xffffef98));
    }

    @Override
    public void setRandom(SecureRandom random) throws IllegalArgumentException {
        // A null argument is replaced with a new SecureRandom.
        this.random = random == null ? new SecureRandom() : random;
    }
}
