package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Re-encodes PFX-style containers. encodeBytes parses bytes and writes the structure back out.
 * createPbeMacContainer rebuilds the authenticated content and recomputes its password-based MAC,
 * reusing the original salt, iteration count and digest algorithm. It then writes a new PfxData
 * made of the new content and MAC data.
 */
public class PbeCodec {

    /**
     * Round trip: the bytes are parsed into PfxData and written straight back, so the output form
     * depends on AsnOutputStream.
     */
    public static byte[] encodeBytes(byte[] bytes) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AsnOutputStream output = new AsnOutputStream(out);
        PfxData localObject = new PfxData(AsnSequence.fromObject(AsnParser.parse(bytes)));
        out.reset();
        output.writeObject(localObject);
        return out.toByteArray();
    }

    // Re-encodes the content and recomputes its PBE MAC with the given password and provider.
    public static byte[] createPbeMacContainer(byte[] bytes, char[] password,String provider) throws IOException {
        PfxData localPfx = new PfxData(AsnSequence.fromObject(AsnParser.parse(bytes)));
        ContentEnvelope localContent = localPfx.getAuthSafe();
        ApplicationTag localApplicationTag = ApplicationTag.from(localContent.getContent());
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        AsnOutputStream localOutput = new AsnOutputStream(localByteArrayOutputStream);
        // The inner octets are parsed and re-serialized, and the result becomes the new content;
        // the content type is kept.
        localOutput.writeObject(new DerStream(localApplicationTag.getOctets()).toAsnObject());
        ContentEnvelope localContent2 = new ContentEnvelope(localContent.getContentType(), new SettingsFrame(localByteArrayOutputStream.toByteArray()));
        MacInfo localMacInfo = localPfx.getMacData();
        MacInfo localMacInfo2;

        try
        {
            int i = localMacInfo.getIterationCount().intValue();
            // The MAC covers the re-encoded octets, not the original ones.
            byte[] arrayOfByte = ApplicationTag.from(localContent2.getContent()).getOctets();
            // The same digest algorithm identifier is passed on, serving as both the key-factory
            // name and the Mac name.
            byte[] mac = computePbeMac(localMacInfo.getDigestInfo().getDigestAlgorithm().getPattern(), localMacInfo.getSalt(), i, password, arrayOfByte, provider);
            // The rebuilt algorithm identifier carries an explicit null parameter.
            NamePattern localAlgorithmIdentifier = new NamePattern(localMacInfo.getDigestInfo().getDigestAlgorithm().getPattern(), new NullValue());
            DigestRecord digest = new DigestRecord(localAlgorithmIdentifier, mac);
            localMacInfo2 = new MacInfo(digest, localMacInfo.getSalt(), i);
        }
        catch (Exception localException)
        {
            // Any failure while computing the MAC, such as an unknown algorithm or provider,
            // surfaces as IOException with the cause's text appended.
            throw new IOException(StringDecoder.decodeWithKey("", (short) (KeyProviderD.nextKey() ^ 0xffffaa55)) + localException.toString());
        }
        PfxData localPfx2 = new PfxData(localContent2, localMacInfo2);
        // Reusing the stream is possible because toByteArray has already copied the inner content
        // bytes.
        localByteArrayOutputStream.reset();
        localOutput.writeObject(localPfx2);
        return localByteArrayOutputStream.toByteArray();
    }

    /**
     * Derives a PBE key from the password, then initializes a Mac with the salt and iteration
     * count through PBEParameterSpec. Both lookups use the same algorithm id and the named
     * provider, throwing NoSuchAlgorithmException or NoSuchProviderException when either is
     * missing.
     */
    private static byte[] computePbeMac(AlgorithmIdentifier algorithm,byte[] salt, int iterations, char[] key, byte[] content, String provider) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm.getId(),provider);
        PBEParameterSpec spec = new PBEParameterSpec(salt, iterations);
        SecretKey s1 = factory.generateSecret(new PBEKeySpec(key));
        Mac mac = Mac.getInstance(algorithm.getId(), provider);
        mac.init(s1, spec);
        mac.update(content);
        return mac.doFinal();
    }

}
