/*
 * Compares each digest class with known outputs for fixed inputs. A shared helper feeds in the
 * bytes, sizes the output buffer from getDigestSize and hex-encodes only as many bytes as doFinal
 * reports. The multi-block case and the MD4 case drive their classes directly.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The digests the OAEP engines and the digest factory hand out, against the published "abc" test vectors.
 */
public class DigestKnownAnswerTest
{
    private static final byte[] ABC = "abc".getBytes(StandardCharsets.US_ASCII);

    private static String hex(byte[] bytes, int len)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++)
        {
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    private static String digest(Digest3 digest, byte[] data)
    {
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        // Hex-encoding only the count doFinal returns means a wrong return value shortens the
        // string and fails the comparison.
        return hex(out, digest.doFinal(out, 0));
    }

    @Test
    public void sha256OfAbc()
    {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", digest(new Sha256Digest2(), ABC));
    }

    @Test
    public void sha224OfAbc()
    {
        // The expected value has 56 hex digits, so this class must report and write 28 bytes.
        assertEquals("23097d223405d8228642a477bda255b32aadbce4bda0b3f7e36c9da7", digest(new Sha256Digest(), ABC));
    }

    @Test
    public void sha384OfAbc()
    {
        assertEquals("cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed8086072ba1e7cc2358baeca134c825a7",
            digest(new Digest384(), ABC));
    }

    @Test
    public void sha1OfAbc()
    {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", digest(new DefaultDigest(), ABC));
    }

    @Test
    public void md5OfAbc()
    {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", digest(new BlockDigest2(), ABC));
    }

    @Test
    public void sha256OfTwoBlockMessageFedInPieces()
    {
        // The 56-byte message leaves no room in a 64-byte block for the padding byte and the
        // 8-byte length, so the padding spills into a second block.
        byte[] data = "abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq".getBytes(StandardCharsets.US_ASCII);
        Sha256Digest2 digest = new Sha256Digest2();
        // Feeding one byte alone first makes the bulk update start at offset 1 into a partly
        // filled buffer.
        digest.update(data[0]);
        digest.update(data, 1, data.length - 1);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        assertEquals("248d6a61d20638b8e5c026930c3e6039a33ce45964ff2167f6ecedd419db06c1", hex(out, 32));
    }

    @Test
    public void md4OfAbc()
    {
        Digest digest = new Digest();
        digest.update(ABC);
        assertEquals("a448017aaf21d8525fc10ae87aa6729d", hex(digest.finish(), 16));
    }
}
