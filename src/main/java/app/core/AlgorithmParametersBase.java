/*
 * Stores one IV, set from an IvParameterSpec or from bytes. It gives the IV back as a spec, as raw
 * bytes or as a DER OCTET STRING with a two-byte header. The header is built and read by hand
 * here, so only lengths up to 127 fit.
 */
package app.core;

import java.io.IOException;
import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;

/**
 * Algorithm parameters holding an IV: raw bytes, or (format null or "ASN.1") a DER OCTET STRING.
 * Subclasses name themselves in engineToString().
 */
public abstract class AlgorithmParametersBase
    extends AlgorithmParametersSpi
{
    private byte[] iv;

    private static boolean isASN1Format(String format)
    {
        return format == null || format.equals("ASN.1");
    }

    @Override
    protected byte[] engineGetEncoded() throws IOException
    {
        return engineGetEncoded("ASN.1");
    }

    @Override
    protected byte[] engineGetEncoded(String format) throws IOException
    {
        if (isASN1Format(format))
        {
            // A one-byte short-form length holds at most 127, so longer IVs are refused. A 16-byte
            // IV encodes as 18 bytes starting 0x04, 0x10.
            if (iv.length > 127)
            {
                throw new IOException("IV too long for a short-form DER length");
            }
            byte[] der = new byte[iv.length + 2];
            der[0] = 0x04;
            der[1] = (byte) iv.length;
            System.arraycopy(iv, 0, der, 2, iv.length);
            return der;
        }
        if (format.equals("RAW"))
        {
            return iv.clone();
        }
        // Any format other than ASN.1 or RAW yields null rather than an exception.
        return null;
    }

    @Override
    protected AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec) throws InvalidParameterSpecException
    {
        if (paramSpec == IvParameterSpec.class || paramSpec == AlgorithmParameterSpec.class)
        {
            return new IvParameterSpec(iv);
        }
        throw new InvalidParameterSpecException("unknown parameter spec passed to IV parameters object.");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec paramSpec) throws InvalidParameterSpecException
    {
        if (!(paramSpec instanceof IvParameterSpec))
        {
            throw new InvalidParameterSpecException("IvParameterSpec required to initialise a IV parameters algorithm parameters object");
        }
        this.iv = ((IvParameterSpec) paramSpec).getIV();
    }

    /**
     * Bytes without a format are unwrapped only if their length is not a multiple of 8 and they
     * start with tag 0x04 and a length byte that matches the rest. For example, 18 bytes starting
     * 0x04, 0x10 give a 16-byte IV, while 16 raw bytes are always kept whole, even if they start
     * that way.
     */
    @Override
    protected void engineInit(byte[] params) throws IOException
    {
        // a DER OCTET STRING holding the IV, or the IV itself
        if (params.length % 8 != 0 && params.length >= 2 && params[0] == 0x04 && (params[1] & 0xff) == params.length - 2)
        {
            this.iv = new byte[params.length - 2];
            System.arraycopy(params, 2, this.iv, 0, this.iv.length);
            return;
        }
        this.iv = params.clone();
    }

    @Override
    protected void engineInit(byte[] params, String format) throws IOException
    {
        if (isASN1Format(format))
        {
            // The ASN.1 form is checked strictly: it needs tag 0x04 and a short length that covers
            // exactly the remaining bytes.
            if (params.length < 2 || params[0] != 0x04 || (params[1] & 0xff) != params.length - 2)
            {
                throw new IOException("Exception decoding: not a DER OCTET STRING");
            }
            this.iv = new byte[params.length - 2];
            System.arraycopy(params, 2, this.iv, 0, this.iv.length);
            return;
        }
        if (format.equals("RAW"))
        {
            // RAW bytes go through the formatless path, so the OCTET STRING test there still
            // applies.
            engineInit(params);
            return;
        }
        throw new IOException("Unknown parameters format in IV parameters object");
    }
}
