/*
 * Password-based keys are made here from a PBEKeySpec in three steps: the password goes to bytes
 * by PBEKeyWithParams.passwordBytes, derive picks a derivation by scheme, and the output is split
 * into a key and, for ciphers, an IV. The split is kept in a PBEKeyWithParams along with the spec
 * and the algorithm settings. Every helper gets its digest from the digest code through
 * digestName, and an unknown code or a key too long for the digest ends as
 * InvalidKeySpecException. The other two engine methods only rewrap existing keys.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.interfaces.PBEKey;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secret key factory of a password-based algorithm: turns a PBEKeySpec into a PBEKeyWithParams whose key (and,
 * for ciphers, IV) is derived by the given scheme (0 PKCS#5 v1, 1 PKCS#5 v2, 2 PKCS#12, 3 OpenSSL, 4/5 the
 * PKCS#5 schemes over UTF-8) with the given digest (0 MD5, 1 SHA-1, 4 SHA-256, 5 MD2, 7 SHA-224, 8 SHA-384,
 * 9 SHA-512; the digests come from the platform).
 */
public class BaseConfig
    extends SecretKeyFactorySpi
{
    private final String algName;
    private final AttributeType oid;
    private final boolean forCipher;
    private final int scheme;
    private final int digest;
    /**
     * keySize and ivSize are in bits; they are divided by 8 before deriving.
     */
    private final int keySize;
    private final int ivSize;

    public BaseConfig(String algName, AttributeType oid, boolean forCipher, int scheme, int digest, int keySize, int ivSize)
    {
        this.algName = algName;
        this.oid = oid;
        this.forCipher = forCipher;
        this.scheme = scheme;
        this.digest = digest;
        this.keySize = keySize;
        this.ivSize = ivSize;
    }

    @Override
    protected SecretKey engineGenerateSecret(KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (!(keySpec instanceof PBEKeySpec))
        {
            throw new InvalidKeySpecException("Invalid KeySpec");
        }
        PBEKeySpec pbeSpec = (PBEKeySpec)keySpec;
        if (pbeSpec.getSalt() == null)
        {
            // Without a salt nothing is derived and the key carries no parameters.
            return new PBEKeyWithParams(algName, oid, scheme, digest, keySize, ivSize, pbeSpec, null);
        }
        try
        {
            byte[] password = PBEKeyWithParams.passwordBytes(scheme, pbeSpec.getPassword());
            int keyBytes = keySize / 8;
            // Only a cipher key gets an IV, so a MAC factory derives just the key bytes; e.g.
            // keySize 128 and ivSize 128 derive 32 bytes for a cipher and 16 otherwise.
            int ivBytes = forCipher ? ivSize / 8 : 0;
            byte[] derived = derive(password, pbeSpec.getSalt(), pbeSpec.getIterationCount(), keyBytes, ivBytes);
            CipherParameters param = new KeyParameter(derived, 0, keyBytes);
            if (ivBytes != 0)
            {
                // The IV is taken as the ivBytes bytes that follow the key in the same derived
                // array.
                param = new KeyWithIv(param, derived, keyBytes, ivBytes);
            }
            return new PBEKeyWithParams(algName, oid, scheme, digest, keySize, ivSize, pbeSpec, param);
        }
        catch (GeneralSecurityException e)
        {
            // Digest and derivation failures, such as an unsupported digest code, reach the caller
            // as InvalidKeySpecException with the cause kept.
            throw new InvalidKeySpecException(e.getMessage(), e);
        }
    }

    @Override
    protected KeySpec engineGetKeySpec(SecretKey key, Class keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec == null || key == null)
        {
            throw new InvalidKeySpecException("null parameter");
        }
        if (PBEKeySpec.class.isAssignableFrom(keySpec) && key instanceof PBEKey)
        {
            PBEKey pbeKey = (PBEKey)key;
            // A key without a salt gives back a password-only spec; otherwise the spec carries
            // salt, iteration count and this factory's key size.
            return pbeKey.getSalt() == null ? new PBEKeySpec(pbeKey.getPassword())
                : new PBEKeySpec(pbeKey.getPassword(), pbeKey.getSalt(), pbeKey.getIterationCount(), keySize);
        }
        if (SecretKeySpec.class.isAssignableFrom(keySpec))
        {
            // A SecretKeySpec request wraps the key's encoded bytes under this factory's algorithm
            // name.
            return new SecretKeySpec(key.getEncoded(), algName);
        }
        throw new InvalidKeySpecException("Invalid KeySpec");
    }

    @Override
    protected SecretKey engineTranslateKey(SecretKey key)
        throws InvalidKeyException
    {
        if (key == null)
        {
            throw new InvalidKeyException("key parameter is null");
        }
        // The algorithm name is compared ignoring case; a match is rewrapped as a SecretKeySpec of
        // the encoded bytes.
        if (!key.getAlgorithm().equalsIgnoreCase(algName))
        {
            throw new InvalidKeyException("Key not of type " + algName + ".");
        }
        return new SecretKeySpec(key.getEncoded(), algName);
    }

    /** keyBytes + ivBytes bytes of key material; for PKCS#12 the IV comes from its own derivation (id 2), a MAC
     * key from id 3. */
    private byte[] derive(byte[] password, byte[] salt, int iterations, int keyBytes, int ivBytes)
        throws GeneralSecurityException
    {
        int length = keyBytes + ivBytes;
        switch (scheme)
        {
        case 2:
            byte[] out = new byte[length];
            // PKCS#12 separates purposes by id: 1 for a cipher key, 3 for a MAC key, and 2 for the
            // IV below, each a derivation of its own.
            System.arraycopy(pkcs12(forCipher ? 1 : 3, password, salt, iterations, keyBytes), 0, out, 0, keyBytes);
            if (ivBytes != 0)
            {
                System.arraycopy(pkcs12(2, password, salt, iterations, ivBytes), 0, out, keyBytes, ivBytes);
            }
            return out;
        case 1:
        case 5:
            return pbkdf2(password, salt, iterations, length);
        case 3:
            return openSsl(password, salt, length);
        default:
            // Schemes 0, 4 and any code not listed above use PKCS#5 v1.
            return pbkdf1(password, salt, iterations, length);
        }
    }

    private MessageDigest digest()
        throws GeneralSecurityException
    {
        return MessageDigest.getInstance(digestName());
    }

    private String digestName()
        throws GeneralSecurityException
    {
        switch (digest)
        {
        case 0:
            return "MD5";
        case 1:
            return "SHA-1";
        case 4:
            return "SHA-256";
        case 5:
            return "MD2";
        case 7:
            return "SHA-224";
        case 8:
            return "SHA-384";
        case 9:
            return "SHA-512";
        default:
            // Codes 2, 3, 6 and anything past 9 have no digest and fail here.
            throw new GeneralSecurityException("unsupported digest for PBE: " + digest);
        }
    }

    /** PKCS#5 v1: the digest of password and salt, hashed again iterations - 1 times. */
    private byte[] pbkdf1(byte[] password, byte[] salt, int iterations, int length)
        throws GeneralSecurityException
    {
        MessageDigest md = digest();
        if (length > md.getDigestLength())
        {
            // PKCS#5 v1 can't give more than one digest's worth, e.g. a 32-byte key and IV with
            // MD5 (16 bytes) fails, with SHA-256 (32 bytes) it fits.
            throw new GeneralSecurityException("can't generate a key of " + length + " bytes with " + md.getAlgorithm());
        }
        md.update(password);
        md.update(salt);
        byte[] result = md.digest();
        // MessageDigest.digest resets the digest, so each pass hashes only the previous result; an
        // iteration count of 1 or less gives the single first hash.
        for (int i = 1; i < iterations; i++)
        {
            result = md.digest(result);
        }
        byte[] out = new byte[length];
        System.arraycopy(result, 0, out, 0, length);
        return out;
    }

    /** PKCS#5 v2 (PBKDF2) with the HMAC of the digest. */
    private byte[] pbkdf2(byte[] password, byte[] salt, int iterations, int length)
        throws GeneralSecurityException
    {
        // The HMAC name drops the hyphen, e.g. SHA-256 becomes HmacSHA256 and MD5 becomes HmacMD5.
        Mac mac = Mac.getInstance("Hmac" + digestName().replace("-", ""));
        // An empty password is replaced by one zero byte, because SecretKeySpec rejects an empty
        // key.
        mac.init(new SecretKeySpec(password.length == 0 ? new byte[1] : password, mac.getAlgorithm()));
        int hLen = mac.getMacLength();
        byte[] out = new byte[length];
        for (int block = 1, off = 0; off < length; block++, off += hLen)
        {
            mac.update(salt);
            // The block index is appended as a 4-byte big-endian number, starting at 1.
            mac.update(new byte[] {(byte)(block >>> 24), (byte)(block >>> 16), (byte)(block >>> 8), (byte)block});
            byte[] u = mac.doFinal();
            byte[] t = u.clone();
            for (int i = 1; i < iterations; i++)
            {
                // doFinal resets the Mac but keeps its key, so each pass is the HMAC of the
                // previous output alone.
                u = mac.doFinal(u);
                for (int j = 0; j < t.length; j++)
                {
                    t[j] ^= u[j];
                }
            }
            // The last block is cut to what is left; 32 bytes with a 20-byte HMAC take 20 bytes
            // from block 1 and 12 from block 2.
            System.arraycopy(t, 0, out, off, Math.min(hLen, length - off));
        }
        return out;
    }

    /** OpenSSL's EVP_BytesToKey with one iteration: D_i = H(D_(i-1) || password || salt). */
    private byte[] openSsl(byte[] password, byte[] salt, int length)
        throws GeneralSecurityException
    {
        MessageDigest md = digest();
        byte[] out = new byte[length];
        // Starting empty makes the first round hash just password and salt.
        byte[] block = new byte[0];
        for (int off = 0; off < length; off += block.length)
        {
            md.update(block);
            md.update(password);
            if (salt != null)
            {
                // Only the first eight salt bytes are used; a null salt is left out.
                md.update(salt, 0, Math.min(salt.length, 8));
            }
            block = md.digest();
            System.arraycopy(block, 0, out, off, Math.min(block.length, length - off));
        }
        return out;
    }

    /** PKCS#12 (RFC 7292 appendix B) key derivation for the given purpose id. */
    private byte[] pkcs12(int id, byte[] password, byte[] salt, int iterations, int n)
        throws GeneralSecurityException
    {
        MessageDigest md = digest();
        int u = md.getDigestLength();
        // v is the digest's input block size in bytes: 128 for SHA-384 and SHA-512, 16 for MD2, 64
        // for the others.
        int v = (digest == 8 || digest == 9) ? 128 : (digest == 5 ? 16 : 64);
        byte[] d = new byte[v];
        java.util.Arrays.fill(d, (byte)id);
        byte[] s = fill(salt, v);
        // Salt and password are each repeated up to a multiple of v and joined as I; an empty
        // password adds nothing.
        byte[] p = fill(password, v);
        byte[] i = new byte[s.length + p.length];
        System.arraycopy(s, 0, i, 0, s.length);
        System.arraycopy(p, 0, i, s.length, p.length);

        byte[] out = new byte[n];
        byte[] b = new byte[v];
        // Rounds needed to cover n bytes, rounded up, e.g. n = 24 with a 20-byte digest takes 2.
        int c = (n + u - 1) / u;
        for (int round = 1; round <= c; round++)
        {
            md.update(d);
            md.update(i);
            byte[] a = md.digest();
            for (int j = 1; j < iterations; j++)
            {
                a = md.digest(a);
            }
            for (int j = 0; j != b.length; j++)
            {
                // B is A repeated cyclically to v bytes.
                b[j] = a[j % a.length];
            }
            for (int j = 0; j != i.length / v; j++)
            {
                int carry = 1;
                for (int k = v - 1; k >= 0; k--)
                {
                    int x = (i[j * v + k] & 0xff) + (b[k] & 0xff) + carry;
                    i[j * v + k] = (byte)x;
                    carry = x >>> 8;
                }
            }
            // Round r's hash fills out from (r - 1) * u, with the last round cut to the bytes
            // left.
            System.arraycopy(a, 0, out, (round - 1) * u, Math.min(u, n - (round - 1) * u));
        }
        return out;
    }

    private static byte[] fill(byte[] data, int v)
    {
        if (data == null || data.length == 0)
        {
            return new byte[0];
        }
        // Output length is data length rounded up to a multiple of v, e.g. 3 bytes with v = 64
        // give 64, 65 bytes give 128.
        byte[] out = new byte[v * ((data.length + v - 1) / v)];
        for (int i = 0; i != out.length; i++)
        {
            out[i] = data[i % data.length];
        }
        return out;
    }
}
