/*
 * Runs AesKeyWrapEngine over an AES BlockEngine built on the platform Cipher and checks it against
 * the fixed vector. Wrapping the key data must give the expected bytes, and unwrapping must give
 * the key data back. An altered wrapped key must fail, and a length that is not whole blocks must
 * be refused. Each test inits the engine for its direction before it wraps or unwraps.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The RFC 3394 key wrap engine against the RFC's vector (4.1: 128-bit key data under a 128-bit KEK).
 */
public class KeyWrapKnownAnswerTest
{
    private static final byte[] KEK = bytes("000102030405060708090A0B0C0D0E0F");
    private static final byte[] KEY_DATA = bytes("00112233445566778899AABBCCDDEEFF");
    /**
     * The wrapped form is 24 bytes: the 16 bytes of key data plus one 8-byte integrity block.
     */
    private static final byte[] WRAPPED = bytes("1FA68B0A8112B447AEF34BD8FB5A7B829D3E862371D2CFE5");

    private static byte[] bytes(String hex)
    {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++)
        {
            // Each byte takes two hex digits; a string of odd length would lose its last digit.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** AES as the engine the wrap runs over (the platform's AES, one block at a time). */
    private static BlockEngine aes()
    {
        return new BlockEngine()
        {
            private Cipher cipher;

            public void init(boolean forEncryption, CipherParams params)
            {
                try
                {
                    // A fresh Cipher on each init sets the AES direction anew when the engine
                    // switches between wrap and unwrap. Any setup failure surfaces as
                    // IllegalArgumentException.
                    cipher = Cipher.getInstance("AES/ECB/NoPadding");
                    cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                        new SecretKeySpec(((KeyParam) params).getKey(), "AES"));
                }
                catch (Exception e)
                {
                    throw new IllegalArgumentException(e);
                }
            }

            public String getAlgorithmName()
            {
                return "AES";
            }

            public int getBlockSize()
            {
                return 16;
            }

            public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
            {
                try
                {
                    // ECB without padding turns each 16-byte update straight into 16 output bytes
                    // and keeps no chaining state, so reset has nothing to clear.
                    return cipher.update(in, inOff, 16, out, outOff);
                }
                catch (Exception e)
                {
                    throw new IllegalStateException(e);
                }
            }

            public void reset()
            {
            }
        };
    }

    @Test
    public void wrapsAndUnwrapsTheRfcVector() throws Exception
    {
        AesKeyWrapEngine engine = new AesKeyWrapEngine(aes());
        engine.init(true, new KeyParam(null, KEK));
        assertArrayEquals(WRAPPED, engine.wrap(KEY_DATA, 0, KEY_DATA.length));

        engine.init(false, new KeyParam(null, KEK));
        assertArrayEquals(KEY_DATA, engine.unwrap(WRAPPED, 0, WRAPPED.length));
        assertEquals("AES", engine.getAlgorithmName());
    }

    @Test
    public void refusesTamperedWrappedKeyAndPartialBlocks() throws Exception
    {
        AesKeyWrapEngine engine = new AesKeyWrapEngine(aes());
        engine.init(false, new KeyParam(null, KEK));
        byte[] tampered = WRAPPED.clone();
        // Byte 20 lies in the last 8-byte block, and flipping one bit there must make the
        // integrity check fail with StateException.
        tampered[20] ^= 1;
        try
        {
            engine.unwrap(tampered, 0, tampered.length);
            fail("integrity check passed a tampered key");
        }
        catch (StateException expected)
        {
        }

        engine.init(true, new KeyParam(null, KEK));
        try
        {
            // 12 bytes is not a multiple of the 8-byte block, so wrap must throw
            // DataSizeException.
            engine.wrap(KEY_DATA, 0, 12);
            fail("wrapped a partial block");
        }
        catch (DataSizeException expected)
        {
        }
    }
}
