/*
 * Checks each cipher engine against fixed inputs and expected hex output, then checks that the
 * padded buffered cipher encrypts, decrypts and refuses bad padding. The hex helper turns output
 * bytes into text for comparison, and unhex goes the other way. reverseBits changes the bit order
 * so the keystream test can use reference values. run pushes a whole message through processBytes
 * and then doFinal, and returns just the bytes produced.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The block and stream cipher engines and the padded buffered cipher, against published vectors.
 */
public class CipherKnownAnswerTest
{
    /**
     * Sixteen ASCII bytes, shared by both padded tests, so a message decrypts only under the key
     * it was encrypted with.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    private static String hex(byte[] bytes, int len)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++)
        {
            // Masking to 0..255 makes every byte exactly two lowercase digits; for example (byte)
            // 0x0e prints "0e".
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    @Test
    public void rc2WithZeroKeyOf63EffectiveBits()
    {
        BlockCipherEngine engine = new BlockCipherEngine();
        // The 63 is the effective key size in bits, a separate setting from the 8-byte key length.
        engine.init(true, new RC2Parameters(new byte[8], 63));
        byte[] out = new byte[8];
        engine.processBlock(new byte[8], 0, out, 0);
        assertEquals("ebb773f993278eff", hex(out, 8));
    }

    @Test
    public void rc4OfPlaintextUnderKey()
    {
        RC4Cipher rc4 = new RC4Cipher();
        rc4.init(true, new KeyParameter("Key".getBytes(StandardCharsets.US_ASCII)));
        byte[] in = "Plaintext".getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[in.length];
        rc4.processBytes(in, 0, in.length, out, 0);
        assertEquals("bbf316e8d940af0ad3", hex(out, out.length));
    }

    @Test
    public void xteaEnciphersTheReferenceBlocksAndBack()
    {
        XteaEngine engine = new XteaEngine();
        byte[] out = new byte[8];
        // The same engine is set up again before each case, so each init must reset the key
        // schedule.
        engine.init(true, new KeyParameter(new byte[16]));
        engine.processBlock(new byte[8], 0, out, 0);
        assertEquals("dee9d4d8f7131ed9", hex(out, 8));

        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++)
        {
            key[i] = (byte) i;
        }
        engine.init(true, new KeyParameter(key));
        engine.processBlock("ABCDEFGH".getBytes(StandardCharsets.US_ASCII), 0, out, 0);
        assertEquals("497df3d072612cb5", hex(out, 8));

        engine.init(false, new KeyParameter(key));
        // Decrypts in place, with out as both input and output, and must give back the plaintext.
        engine.processBlock(out, 0, out, 0);
        assertEquals("ABCDEFGH", new String(out, StandardCharsets.US_ASCII));
    }

    private static byte[] unhex(String hex)
    {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++)
        {
            // Reads two characters per byte; a string of odd length loses its last character.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** The eSTREAM reference vectors number bits from the top of each byte; the engine from the bottom. */
    private static byte[] reverseBits(byte[] in)
    {
        byte[] out = new byte[in.length];
        for (int i = 0; i < in.length; i++)
        {
            // Integer.reverse flips all 32 bits, so the byte's bits land in the top 8 and >>>24
            // brings them down. For example, 0x01 becomes 0x80000000 and then 0x80.
            out[i] = (byte) (Integer.reverse(in[i] & 0xff) >>> 24);
        }
        return out;
    }

    @Test
    public void grain128KeystreamMatchesTheReferenceVectors()
    {
        KeystreamCipher grain = new KeystreamCipher();
        byte[] out = new byte[16];
        // A 16-byte key and a 12-byte IV; the input is zero bytes, so the output is the keystream
        // itself.
        grain.init(true, new KeyWithIv(new KeyParameter(new byte[16]), new byte[12]));
        grain.processBytes(new byte[16], 0, 16, out, 0);
        assertEquals("0fd9deefeb6fad437bf43fce35849cfe", hex(reverseBits(out), 16));

        grain.init(true, new KeyWithIv(new KeyParameter(reverseBits(unhex("0123456789abcdef123456789abcdef0"))),
            reverseBits(unhex("0123456789abcdef12345678"))));
        grain.processBytes(new byte[16], 0, 16, out, 0);
        assertEquals("db032aff3788498b57cb894fffb6bb96", hex(reverseBits(out), 16));
    }

    private static byte[] run(PaddedBufferedCipher cipher, byte[] in) throws StateException
    {
        // getOutputSize is an upper bound, so the buffer can be longer than the result. The byte
        // counts from processBytes and doFinal are added up and the array is cut to that length.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int len = cipher.processBytes(in, 0, in.length, out, 0);
        len += cipher.doFinal(out, len);
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }

    @Test
    public void paddedCipherAddsPkcs7PaddingAndRemovesIt() throws StateException
    {
        byte[] message = "hello padded world".getBytes(StandardCharsets.US_ASCII);
        PaddedBufferedCipher cipher = new PaddedBufferedCipher(new BlockCipherEngine());
        cipher.init(true, new KeyParameter(KEY));
        byte[] encrypted = run(cipher, message);
        // The 18-byte message is padded to 24 bytes, three 8-byte blocks, with six pad bytes of
        // value 6; that gives 48 hex digits.
        assertEquals("07ae8b92593cae191a1f3883bdf59716837f1a4d5aa2ae56", hex(encrypted, encrypted.length));

        cipher.init(false, new KeyParameter(KEY));
        assertEquals("hello padded world", new String(run(cipher, encrypted), StandardCharsets.US_ASCII));
    }

    @Test
    public void paddedCipherRefusesACorruptPadBlock()
    {
        PaddedBufferedCipher cipher = new PaddedBufferedCipher(new BlockCipherEngine());
        byte[] block = new byte[8];
        BlockCipherEngine raw = new BlockCipherEngine();
        raw.init(true, new KeyParameter(KEY));
        byte[] plain = {1, 2, 3, 4, 5, 6, 7, 9};
        // Encrypting without padding means decryption gives exactly these eight bytes, and a final
        // byte of 9 is larger than the block.
        raw.processBlock(plain, 0, block, 0);

        cipher.init(false, new KeyParameter(KEY));
        // The test passes only when run throws StateException; if it returns normally, fail is
        // reached.
        try
        {
            run(cipher, block);
            fail("a last block ending in 9 has no valid PKCS7 padding");
        }
        catch (StateException expected)
        {
        }
    }
}
