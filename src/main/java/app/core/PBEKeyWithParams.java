package app.core;

import java.nio.charset.StandardCharsets;

import javax.crypto.interfaces.PBEKey;
import javax.crypto.spec.PBEKeySpec;

/**
 * A password-based key as the PBE key factories make it: the password, salt and iteration count, how the key
 * is to be derived (scheme, digest, key and IV sizes) and, once derived, the cipher parameters.
 */
public class PBEKeyWithParams
    implements PBEKey
{
    private final String algorithm;
    private final AttributeType oid;
    private final int type;
    private final int digest;
    private final int keySize;
    private final int ivSize;
    private final PBEKeySpec pbeKeySpec;
    private final CipherParameters param;

    public PBEKeyWithParams(String algorithm, AttributeType oid, int type, int digest, int keySize, int ivSize,
        PBEKeySpec pbeKeySpec, CipherParameters param)
    {
        this.algorithm = algorithm;
        this.oid = oid;
        this.type = type;
        this.digest = digest;
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.pbeKeySpec = pbeKeySpec;
        this.param = param;
    }

    @Override
    public String getAlgorithm()
    {
        return algorithm;
    }

    @Override
    public String getFormat()
    {
        return "RAW";
    }

    /** The derived key if there is one, else the password as the scheme encodes it. */
    @Override
    public byte[] getEncoded()
    {
        if (param != null)
        {
            CipherParameters keyParam = param instanceof KeyWithIv ? ((KeyWithIv)param).getParameters() : param;
            return ((KeyParameter)keyParam).getKey();
        }
        return passwordBytes(type, getPassword());
    }

    public int getType()
    {
        return type;
    }

    public int getDigest()
    {
        return digest;
    }

    public int getKeySize()
    {
        return keySize;
    }

    public int getIvSize()
    {
        return ivSize;
    }

    public CipherParameters getParam()
    {
        return param;
    }

    public AttributeType getOid()
    {
        return oid;
    }

    @Override
    public char[] getPassword()
    {
        return pbeKeySpec.getPassword();
    }

    @Override
    public byte[] getSalt()
    {
        return pbeKeySpec.getSalt();
    }

    @Override
    public int getIterationCount()
    {
        return pbeKeySpec.getIterationCount();
    }

    /** Password bytes per scheme: PKCS#12 as a null-terminated BMPString, the UTF-8 schemes (4, 5) as UTF-8,
     * the others as the low byte of each char. */
    static byte[] passwordBytes(int scheme, char[] password)
    {
        if (password == null)
        {
            return new byte[0];
        }
        if (scheme == 2)
        {
            if (password.length == 0)
            {
                return new byte[0];
            }
            byte[] bytes = new byte[(password.length + 1) * 2];
            for (int i = 0; i != password.length; i++)
            {
                bytes[i * 2] = (byte)(password[i] >>> 8);
                bytes[i * 2 + 1] = (byte)password[i];
            }
            return bytes;
        }
        if (scheme == 4 || scheme == 5)
        {
            return new String(password).getBytes(StandardCharsets.UTF_8);
        }
        byte[] bytes = new byte[password.length];
        for (int i = 0; i != bytes.length; i++)
        {
            bytes[i] = (byte)password[i];
        }
        return bytes;
    }
}
