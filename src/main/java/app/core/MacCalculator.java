/*
 * Computes message authentication codes with the JCA Mac class over byte arrays, strings,
 * ByteBuffers, streams and files, returning raw bytes or hex text. Each instance wraps one Mac
 * created by newMacForName from an algorithm name (given directly or via
 * MacAlgorithm.algorithmName()) and a key. Every instance method that returns a result finishes
 * with doFinal, which resets that Mac to its initialized state, so one instance can compute MACs
 * of several messages in turn. The deprecated static helpers build a throwaway instance per call
 * for a fixed MacAlgorithm constant. The updateMac* helpers only reset and feed a caller's Mac and
 * leave finishing to the caller.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacCalculator
{
    /**
     * Chunk size for digestStream. A 2500-byte stream is typically fed in reads of at most 1024
     * bytes, for example 1024, 1024 and 452, until read returns -1.
     */
    private static final int BUFFER_SIZE = 1024;
    /**
     * Shared by all instance methods. Data passed to it by update stays there until a doFinal
     * consumes it and resets the Mac.
     */
    private final Mac mac;

    @Deprecated
    public MacCalculator()
    {
        this(null);
    }

    public MacCalculator(String algorithm, String key)
    {
        // The text key is turned into bytes by StringBytes.toBytes and then takes the same path as
        // the byte[] overload.
        this(algorithm, StringBytes.toBytes(key));
    }

    public MacCalculator(String algorithm, byte[] key)
    {
        // Creation fails here rather than on first use. An unknown algorithm, a key the Mac
        // refuses or a null key surfaces as IllegalArgumentException from newMacForName.
        this(newMacForName(algorithm, key));
    }

    /**
     * Stores the Mac as given and does no initialization of its own. The public constructors reach
     * it with a Mac already initialized by newMacForName.
     */
    private MacCalculator(Mac mac)
    {
        this.mac = mac;
    }

    public MacCalculator(final MacAlgorithm algo, final String key)
    {
        // Resolves the enum to its JCA algorithm name and reuses the name-based constructors.
        this(algo.algorithmName(), StringBytes.toBytes(key));
    }

    public MacCalculator(final MacAlgorithm algo, final byte[] key)
    {
        this(algo.algorithmName(), key)
        ;
    }

    @Deprecated
    public static byte[] macBytesFromTextKey(final String key, final String value)
    {
        // Each deprecated static helper creates a new calculator, and so a new Mac, on every call.
        // The MacAlgorithm constant and the input and output forms are fixed by the body, not by
        // the letter suffix of the name.
        return (new MacCalculator(MacAlgorithm.ALPHA, key)).macBytesOfText(value);
    }

    @Deprecated
    public static String macHexFromStreamKey(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.BETA, key)).macHexOfStream(inputStream);
    }

    @Deprecated
    public static byte[] macBytesFromStreamKey(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.BETA, key)).digestStream(inputStream);
    }

    @Deprecated
    public static String macHexFromTextKey(final String key, final String value)
    {
        return (new MacCalculator(MacAlgorithm.GAMMA, key)).macHexOfText(value);
    }

    /**
     * Resets the caller's Mac, then feeds the whole stream in chunks of up to 1024 bytes. It
     * neither calls doFinal nor closes the stream, so the caller finishes the returned Mac itself.
     * The reset discards any data fed to that Mac earlier.
     */
    public static Mac updateMacFromStream(Mac mac, InputStream in) throws IOException {
        mac.reset();
        byte[] buffer = new byte[1024];
        int bytesRead = in.read(buffer, 0, 1024);
        while (bytesRead > -1) {
            mac.update(buffer, 0, bytesRead);
            bytesRead = in.read(buffer, 0, 1024);
        }
        return mac;
    }

    @Deprecated
    public static byte[] macBytesWithBytesKey(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.DELTA, key)).macBytesOfBytes(value);
    }

    /**
     * Same contract as updateMacFromStream for a string: reset, feed the StringBytes.toBytes form,
     * and leave doFinal to the caller.
     */
    public static Mac updateMacWithText(Mac mac, String text) {
        mac.reset();
        mac.update(StringBytes.toBytes(text));
        return mac;
    }

    @Deprecated
    public static byte[] macBytesWithDefaultKey(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.BETA, key)).macBytesOfBytes(value);
    }

    @Deprecated
    public static String macHexWithDefaultKey(final String key, final String value)
    {
        return (new MacCalculator(MacAlgorithm.BETA, key)).macHexOfText(value);
    }

    @Deprecated
    public static String macHexWithBytesKeyA(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.DELTA, key)).macHexOfBytes(value);
    }

    @Deprecated
    public static String macHexWithBytesKeyB(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.ALPHA, key)).macHexOfBytes(value);
    }

    @Deprecated
    public static byte[] macBytesWithTextKeyA(final String key, final String value)
    {
        return (new MacCalculator(MacAlgorithm.BETA, key)).macBytesOfText(value);
    }

    @Deprecated
    public static byte[] macBytesWithBytesKeyB(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.ALPHA, key)).macBytesOfBytes(value);
    }

    @Deprecated
    public static String macHexWithTextKeyA(final String key, final String value)
    {
        return (new MacCalculator(MacAlgorithm.EPSILON, key)).macHexOfText(value);
    }

    @Deprecated
    public static byte[] macBytesFromStreamKeyB(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.ALPHA, key)).digestStream(inputStream);
    }

    @Deprecated
    public static byte[] macBytesWithTextKeyB(final String key, final String value)
    {
        return (new MacCalculator(MacAlgorithm.GAMMA, key)).macBytesOfText(value);
    }

    @Deprecated
    public static String macHexWithBytesKeyC(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.BETA, key)).macHexOfBytes(value);
    }

    @Deprecated
    public static String macHexWithBytesKeyD(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.GAMMA, key)).macHexOfBytes(value);
    }

    @Deprecated
    public static byte[] macBytesWithTextKeyC(final String key, final String value)
    {
        return (new MacCalculator(MacAlgorithm.DELTA, key)).macBytesOfText(value);
    }

    @Deprecated
    public static byte[] macBytesFromStreamKeyC(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.EPSILON, key)).digestStream(inputStream);
    }

    @Deprecated
    public static String macHexFromStreamKeyB(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.GAMMA, key)).macHexOfStream(inputStream);
    }

    @Deprecated
    public static Mac newDefaultMac(final byte[] key)
    {
        // Returns a freshly initialized Mac without processing any data.
        return newMac(MacAlgorithm.DELTA, key);
    }

    public static Mac newMac(final MacAlgorithm algo, final byte[] key)
    {
        return newMacForName(algo.algorithmName(), key);
    }

    /**
     * Only checks that an installed provider offers the algorithm. No key is involved, so a
     * supported name can still fail later in newMacForName with an unusable key.
     */
    public static boolean isAlgorithmSupported(final MacAlgorithm algo)
    {
        try
        {
            Mac.getInstance(algo.algorithmName());
            return true;
        }
        catch (NoSuchAlgorithmException nsae)
        {
            return false;
        }
    }

    @Deprecated
    public static Mac newAlphaMac(final byte[] key)
    {
        return newMac(MacAlgorithm.ALPHA, key);
    }

    @Deprecated
    public static byte[] macBytesFromStreamKeyD(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.GAMMA, key)).digestStream(inputStream);
    }

    /**
     * Same check as isAlgorithmSupported, but for a raw JCA name that need not match any
     * MacAlgorithm constant.
     */
    public static boolean isAlgorithmNameSupported(final String name)
    {
        try
        {
            Mac.getInstance(name);
            return true;
        }
        catch (NoSuchAlgorithmException nsae)
        {
            return false;
        }
    }

    @Deprecated
    public static String macHexWithTextKeyC(final String key, final String value)
    {
        return (new MacCalculator(MacAlgorithm.ALPHA, key)).macHexOfText(value);
    }

    @Deprecated
    public static byte[] macBytesFromStreamKeyE(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.DELTA, key)).digestStream(inputStream);
    }

	@Deprecated
    public static Mac newEpsilonMac(final byte[] key)
    {
        return newMac(MacAlgorithm.EPSILON, key);
    }

    @Deprecated
    public static Mac newBetaMac(final byte[] key)
    {
        return newMac(MacAlgorithm.BETA, key);
    }

    /**
     * Byte-array variant of the reset-and-update helpers. The returned Mac still needs doFinal.
     */
    public static Mac updateMacWithBytes(Mac mac, byte[] bytes) {
        mac.reset();
        mac.update(bytes);
        return mac;
    }

    @Deprecated
    public static String macHexFromStreamKeyC(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.ALPHA, key)).macHexOfStream(inputStream);
    }

    @Deprecated
    public static String macHexWithTextKeyD(final String key, final String value)
    {
        return (new MacCalculator(MacAlgorithm.DELTA, key)).macHexOfText(value);
    }

    /**
     * Factory behind every constructor and newMac. It wraps the key in a SecretKeySpec labelled
     * with the algorithm name and uses that spec to init a new Mac.
     */
    public static Mac newMacForName(final String name, final byte[] key)
    {
        // A null key is rejected here with IllegalArgumentException before SecretKeySpec sees it.
        // An empty array is rejected instead by SecretKeySpec's own IllegalArgumentException.
        if (key == null)
        {
            throw new IllegalArgumentException(StringDecoder.decode("", (short)(0x3690 ^ SeedKeys.value())));
        }

        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(key, name);
            final Mac mac = Mac.getInstance(name);
            mac.init(keySpec);
            return mac;
        }
        catch (NoSuchAlgorithmException nsae)
        {
            // Both checked JCA failures are rewrapped as unchecked IllegalArgumentException, so
            // callers see a single exception type whether the algorithm is unknown or the key is
            // refused.
            throw new IllegalArgumentException(nsae);
        }
        catch (InvalidKeyException ike)
        {
            throw new IllegalArgumentException(ike);
        }
    }

    @Deprecated
    public static byte[] macBytesWithTextKeyD(final String key, final String value)
    {
        return (new MacCalculator(MacAlgorithm.EPSILON, key)).macBytesOfText(value);
    }

	@Deprecated
    public static Mac newGammaMac(final byte[] key)
    {
        return newMac(MacAlgorithm.GAMMA, key);
    }

    @Deprecated
    public static String macHexFromStreamKeyD(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.EPSILON, key)).macHexOfStream(inputStream);
    }

	@Deprecated
    public static byte[] macBytesWithBytesKeyE(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.GAMMA, key)).macBytesOfBytes(value);
    }

	@Deprecated
    public static byte[] macBytesWithBytesKeyF(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.EPSILON, key)).macBytesOfBytes(value);
    }

    @Deprecated
    public static String macHexFromStreamKeyE(final byte[] key, final InputStream inputStream) throws IOException
    {
        return (new MacCalculator(MacAlgorithm.DELTA, key)).macHexOfStream(inputStream);
    }

    @Deprecated
    public static String macHexWithBytesKeyE(final byte[] key, final byte[] value)
    {
        return (new MacCalculator(MacAlgorithm.EPSILON, key)).macHexOfBytes(value);
    }

    /**
     * Computes the MAC of the whole file. The stream is closed in finally, so the file handle is
     * released even when reading or the MAC computation throws.
     */
    public byte[] digestFile(final File file) throws IOException
    {
        BufferedInputStream inputStream =
                new BufferedInputStream(new FileInputStream(file));

        try
        {
            return digestStream(inputStream);
        }
        finally
        {
            inputStream.close();
        }
    }

    /**
     * Feeds the stream to the shared Mac until read returns -1, then finishes with doFinal. The
     * stream is left open for the caller. If a read throws, the bytes already fed stay in the Mac
     * and become part of the next result from this instance.
     */
    public byte[] digestStream(final InputStream inputStream) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = inputStream.read(buffer, 0, buffer.length);

        while (bytesRead > -1)
        {
            // Only the first bytesRead bytes of the buffer are fresh. The offset and length
            // arguments keep stale bytes from a longer earlier read out of the MAC.
            mac.update(buffer, 0, bytesRead);
            bytesRead = inputStream.read(buffer, 0, buffer.length);
        }

        return mac.doFinal();
    }

    /**
     * Every hex variant passes the matching byte result to HexCodec2.encodeHexToString. The MAC
     * itself is computed exactly as in the byte method.
     */
    public String macHexOfText(final String value)
    {
        return HexCodec2.encodeHexToString(macBytesOfText(value));
    }

    public String macHexOfStream(final InputStream inputStream) throws IOException
    {
        return HexCodec2.encodeHexToString(digestStream(inputStream));
    }

    public String macHexOfFile(final File file) throws IOException
    {
        return HexCodec2.encodeHexToString(digestFile(file));
    }

    public byte[] macBytesOfBytes(final byte[] bytes)
    {
        // doFinal(bytes) updates and finishes in one call and then resets the Mac, so consecutive
        // calls on one instance give independent results.
        return mac.doFinal(bytes);
    }

    public byte[] macBytesOfBuffer(final ByteBuffer buffer)
    {
        // Consumes the buffer from its position up to its limit and leaves the position at the
        // limit. Reusing the same buffer without rewinding it therefore MACs no data.
        mac.update(buffer);
        return mac.doFinal();
    }

    public byte[] macBytesOfText(final String value)
    {
        // The text is converted by StringBytes.toBytes, so the result equals macBytesOfBytes
        // applied to those bytes.
        return mac.doFinal(StringBytes.toBytes(value));
    }

    public String macHexOfBytes(final byte[] bytes)
    {
        return HexCodec2.encodeHexToString(macBytesOfBytes(bytes));
    }

    public String macHexOfBuffer(final ByteBuffer buffer)
    {
        return HexCodec2.encodeHexToString(macBytesOfBuffer(buffer));
    }
}
