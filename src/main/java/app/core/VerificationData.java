package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

/**
 * The stream a signed content is written to for verification: bytes go into the opened signature,
 * verify() checks the signature bytes against them.
 */
public class VerificationData
    extends OutputStream
{
    public final SignatureVerifier2 owner;
    private final Signature signature;

    public VerificationData(SignatureVerifier2 owner, Signature signature)
    {
        this.owner = owner;
        this.signature = signature;
    }

    @Override
    public void write(int b) throws IOException
    {
        try
        {
            signature.update((byte) b);
        }
        catch (SignatureException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException
    {
        try
        {
            signature.update(bytes, off, len);
        }
        catch (SignatureException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }

    public boolean verify(byte[] expected) throws SignatureException
    {
        return signature.verify(expected);
    }
}
