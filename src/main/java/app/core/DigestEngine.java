/*
 * Makes key bytes for DES by taking the random bytes of the base generator and forcing odd parity
 * on each. initialize settles the key length, and generateBytes then fixes the lowest bit of every
 * byte.
 */
package app.core;

/**
 * Key bytes for DES: 8 random bytes with odd parity in every byte.
 */
public class DigestEngine
    extends RequestConfig
{
    @Override
    public void initialize(Initializer parameters)
    {
        super.initialize(parameters);
        // A length of 0 or 7 bytes is taken as 8. Any other length except 8 is refused, and the
        // exception message carries the requested strength.
        if (byteLength == 0 || byteLength == 7)
        {
            byteLength = 8;
        }
        else if (byteLength != 8)
        {
            throw new IllegalArgumentException(String.valueOf(parameters.getStrength()));
        }
    }

    @Override
    public byte[] generateBytes()
    {
        byte[] key = super.generateBytes();
        // Bit 0 is set to the XOR of bits 1 to 7, inverted, so that every byte holds an odd number
        // of one bits. For example, 0x00 becomes 0x01, and 0x03 stays 0x03. Sign extension of the
        // byte does not matter, because only bit 0 of each shift is kept.
        for (int i = 0; i < key.length; i++)
        {
            int b = key[i];
            key[i] = (byte)((b & 0xfe) | ((((b >> 1) ^ (b >> 2) ^ (b >> 3) ^ (b >> 4) ^ (b >> 5) ^ (b >> 6) ^ (b >> 7)) ^ 0x01) & 0x01));
        }
        return key;
    }
}
