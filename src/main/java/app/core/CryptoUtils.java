package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The NTLM primitives behind KeyMaterial and Record: LM and NT password hashes, the LM/NTLM responses (three DES
 * encryptions of the challenge), the NTLMv2 hashes and responses (HMAC-MD5), the NTLMv2 blob, and the
 * little-endian readers of the message fields.
 */
public final class CryptoUtils
{
    private static final byte[] SIGNATURE = {'N', 'T', 'L', 'M', 'S', 'S', 'P', 0};

    private static final Random RANDOM = new SecureRandom();

    private CryptoUtils()
    {
    }

    /** The charset of the message text (US-ASCII). */
    public static Charset charset()
    {
        return StandardCharsets.US_ASCII;
    }

    /** The message signature that starts every message. */
    public static byte[] header()
    {
        return SIGNATURE.clone();
    }

    public static Random defaultRandom()
    {
        return RANDOM;
    }

    /** An 8-byte client challenge. */
    public static byte[] randomKey(Random random)
    {
        byte[] rval = new byte[8];
        synchronized (random)
        {
            random.nextBytes(rval);
        }
        return rval;
    }

    /** A 16-byte secondary (session) key. */
    public static byte[] randomNonce(Random random)
    {
        byte[] rval = new byte[16];
        synchronized (random)
        {
            random.nextBytes(rval);
        }
        return rval;
    }

    /** The unsigned 32-bit little-endian value at index. */
    public static int length(byte[] src, int index)
        throws CipherException
    {
        if (src.length < index + 4)
        {
            throw new CipherException("buffer too small for DWORD");
        }
        return (src[index] & 0xff) | ((src[index + 1] & 0xff) << 8) | ((src[index + 2] & 0xff) << 16)
            | ((src[index + 3] & 0xff) << 24);
    }

    /** The unsigned 16-bit little-endian value at index. */
    public static int unsigned(byte[] src, int index)
        throws CipherException
    {
        if (src.length < index + 2)
        {
            throw new CipherException("buffer too small for WORD");
        }
        return (src[index] & 0xff) | ((src[index + 1] & 0xff) << 8);
    }

    /** The bytes a security buffer (length, allocated length, offset) at index points to. */
    public static byte[] slice(byte[] src, int index)
        throws CipherException
    {
        int length = unsigned(src, index);
        int offset = length(src, index + 4);
        if (src.length < offset + length)
        {
            throw new CipherException("security buffer points past the end of the data");
        }
        byte[] buffer = new byte[length];
        System.arraycopy(src, offset, buffer, 0, length);
        return buffer;
    }

    /** A DES key from the 7 bytes at offset, with odd parity set in each byte. */
    public static Key makeKey(byte[] bytes, int offset)
    {
        byte[] keyBytes = new byte[7];
        System.arraycopy(bytes, offset, keyBytes, 0, 7);
        byte[] material = new byte[8];
        material[0] = keyBytes[0];
        material[1] = (byte)(keyBytes[0] << 7 | (keyBytes[1] & 0xff) >>> 1);
        material[2] = (byte)(keyBytes[1] << 6 | (keyBytes[2] & 0xff) >>> 2);
        material[3] = (byte)(keyBytes[2] << 5 | (keyBytes[3] & 0xff) >>> 3);
        material[4] = (byte)(keyBytes[3] << 4 | (keyBytes[4] & 0xff) >>> 4);
        material[5] = (byte)(keyBytes[4] << 3 | (keyBytes[5] & 0xff) >>> 5);
        material[6] = (byte)(keyBytes[5] << 2 | (keyBytes[6] & 0xff) >>> 6);
        material[7] = (byte)(keyBytes[6] << 1);
        for (int i = 0; i < material.length; i++)
        {
            int b = material[i];
            boolean needsParity = (((b >>> 7) ^ (b >>> 6) ^ (b >>> 5) ^ (b >>> 4) ^ (b >>> 3) ^ (b >>> 2) ^ (b >>> 1)) & 0x01) == 0;
            material[i] = (byte)(needsParity ? b | 0x01 : b & 0xfe);
        }
        return new SecretKeySpec(material, "DES");
    }

    private static byte[] des(Key key, byte[] data)
        throws Exception
    {
        Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
        des.init(Cipher.ENCRYPT_MODE, key);
        return des.doFinal(data);
    }

    /** The LM hash: the upper-cased password (14 bytes at most) as two DES keys, each encrypting "KGS!@#$%". */
    public static byte[] hashPassword(String password)
        throws CipherException
    {
        try
        {
            byte[] oemPassword = password.toUpperCase(Locale.ROOT).getBytes(StandardCharsets.US_ASCII);
            byte[] keyBytes = new byte[14];
            System.arraycopy(oemPassword, 0, keyBytes, 0, Math.min(oemPassword.length, 14));
            byte[] magic = "KGS!@#$%".getBytes(StandardCharsets.US_ASCII);
            byte[] lowHash = des(makeKey(keyBytes, 0), magic);
            byte[] highHash = des(makeKey(keyBytes, 7), magic);
            byte[] lmHash = new byte[16];
            System.arraycopy(lowHash, 0, lmHash, 0, 8);
            System.arraycopy(highHash, 0, lmHash, 8, 8);
            return lmHash;
        }
        catch (Exception e)
        {
            throw new CipherException(e.getMessage(), e);
        }
    }

    /** The NT hash: MD4 of the password in UTF-16LE. */
    public static byte[] deriveUserKey(String password)
    {
        Digest md4 = new Digest();
        md4.update(password.getBytes(StandardCharsets.UTF_16LE));
        return md4.finish();
    }

    /** The LM/NTLM response: the 16-byte hash padded to 21 bytes as three DES keys, each encrypting the challenge. */
    public static byte[] deriveKey(byte[] hash, byte[] challenge)
        throws CipherException
    {
        try
        {
            byte[] keyBytes = new byte[21];
            System.arraycopy(hash, 0, keyBytes, 0, 16);
            byte[] lmResponse = new byte[24];
            System.arraycopy(des(makeKey(keyBytes, 0), challenge), 0, lmResponse, 0, 8);
            System.arraycopy(des(makeKey(keyBytes, 7), challenge), 0, lmResponse, 8, 8);
            System.arraycopy(des(makeKey(keyBytes, 14), challenge), 0, lmResponse, 16, 8);
            return lmResponse;
        }
        catch (Exception e)
        {
            throw new CipherException(e.getMessage(), e);
        }
    }

    /** The NTLM2 session response: the NTLM response to the first 8 bytes of MD5(challenge || client challenge). */
    public static byte[] deriveTicketKey(byte[] ntlmHash, byte[] challenge, byte[] clientChallenge)
        throws CipherException
    {
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(challenge);
            md5.update(clientChallenge);
            byte[] sessionHash = new byte[8];
            System.arraycopy(md5.digest(), 0, sessionHash, 0, 8);
            return deriveKey(ntlmHash, sessionHash);
        }
        catch (java.security.NoSuchAlgorithmException e)
        {
            throw new CipherException(e.getMessage(), e);
        }
    }

    /** The NTLMv2 hash: HMAC-MD5 under the NT hash of the upper-cased user and the domain as given (UTF-16LE). */
    public static byte[] derivePrimaryKey(String user, String domain, byte[] ntlmHash)
        throws CipherException
    {
        return userDomainMac(user, domain, ntlmHash);
    }

    /** The LMv2 hash: as the NTLMv2 hash, with the domain upper-cased too. */
    public static byte[] deriveSecondaryKey(String user, String domain, byte[] ntlmHash)
        throws CipherException
    {
        return userDomainMac(user, domain == null ? null : domain.toUpperCase(Locale.ROOT), ntlmHash);
    }

    private static byte[] userDomainMac(String user, String domain, byte[] ntlmHash)
        throws CipherException
    {
        byte[] userBytes = user.toUpperCase(Locale.ROOT).getBytes(StandardCharsets.UTF_16LE);
        if (domain == null)
        {
            return computeMac(userBytes, ntlmHash);
        }
        byte[] domainBytes = domain.getBytes(StandardCharsets.UTF_16LE);
        byte[] value = new byte[userBytes.length + domainBytes.length];
        System.arraycopy(userBytes, 0, value, 0, userBytes.length);
        System.arraycopy(domainBytes, 0, value, userBytes.length, domainBytes.length);
        return computeMac(value, ntlmHash);
    }

    /** The LMv2/NTLMv2 response: HMAC-MD5 under the hash of server data || client data, followed by the client data. */
    public static byte[] encrypt(byte[] hash, byte[] serverData, byte[] clientData)
        throws CipherException
    {
        byte[] data = new byte[serverData.length + clientData.length];
        System.arraycopy(serverData, 0, data, 0, serverData.length);
        System.arraycopy(clientData, 0, data, serverData.length, clientData.length);
        byte[] mac = computeMac(data, hash);
        byte[] lmv2Response = new byte[mac.length + clientData.length];
        System.arraycopy(mac, 0, lmv2Response, 0, mac.length);
        System.arraycopy(clientData, 0, lmv2Response, mac.length, clientData.length);
        return lmv2Response;
    }

    /** The NTLMv2 blob: signature 01010000, 4 reserved bytes, the timestamp, the client challenge, 4 zero bytes,
     * the target information and 4 zero bytes. */
    public static byte[] encryptTimestamp(byte[] clientChallenge, byte[] targetInformation, byte[] timestamp)
    {
        byte[] blob = new byte[4 + 4 + timestamp.length + 8 + 4 + targetInformation.length + 4];
        int offset = 0;
        blob[offset++] = 0x01;
        blob[offset++] = 0x01;
        offset += 2 + 4;
        System.arraycopy(timestamp, 0, blob, offset, timestamp.length);
        offset += timestamp.length;
        System.arraycopy(clientChallenge, 0, blob, offset, 8);
        offset += 8 + 4;
        System.arraycopy(targetInformation, 0, blob, offset, targetInformation.length);
        return blob;
    }

    /** HMAC-MD5 of value under key. */
    public static byte[] computeMac(byte[] value, byte[] key)
        throws CipherException
    {
        try
        {
            Mac hmac = Mac.getInstance("HmacMD5");
            hmac.init(new SecretKeySpec(key, "HmacMD5"));
            return hmac.doFinal(value);
        }
        catch (Exception e)
        {
            throw new CipherException(e.getMessage(), e);
        }
    }
}
