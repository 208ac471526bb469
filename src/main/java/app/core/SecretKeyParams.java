/*
 * Wraps a parsed certificate structure, given directly or decoded from bytes, and exposes its
 * version, serial, issuer, validity window, signature bytes and extensions. The extensions are
 * read once from the certificate template at construction and may be null. writeTo() checks the
 * signature: it writes the template's signed content into a channel opened by the caller's
 * context, then verifies the stored signature bytes. Equality and hash code delegate to the
 * wrapped structure.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class SecretKeyParams
{
    private ParsedCertificate data;
    /**
     * Null when the template has no extensions; getSignerInfo and hasVerifier check for that, but
     * the ExtensionSetUtil calls receive it unchanged.
     */
    private ExtensionSet verifier;
    
    public SecretKeyParams(ParsedCertificate a_certificateStructure)
    {
        data = a_certificateStructure;
        verifier = data.getCertTemplate().getExtensions();
    }
    
    public SecretKeyParams(byte[] a_bytes)
        throws IOException
    {
        this(parse(a_bytes));
    }

    /**
     * The message prefix is built before decoding. ClassCastException or IllegalArgumentException
     * from decoding becomes a WrappedIOException carrying the prefix plus the original message.
     * Other runtime exceptions pass through.
     */
    private static ParsedCertificate parse(byte[] a_bytes)
            throws IOException
    {
        short seed = (short) (KeyProvider.nextInt() ^ 0x4f03);
        int[] codePoints = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int index = 0;
        while (cursor.hasNext())
        {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Each value is the input value - (seed + index).
            codePoints[index] = codec.fromValue(codec.toValue(codePoint) - (seed + index));
            index++;
        }
        String message = new String(codePoints, 0, index);
        
        try
        {
            return ParsedCertificate.fromObject(AsnObject2.fromBytes(a_bytes));
        }
        catch (ClassCastException e)
        {
            throw new WrappedIOException(new StringBuilder(message).append(e.getMessage()).toString(), e);
        }
        catch (IllegalArgumentException e)
        {
            throw new WrappedIOException(new StringBuilder(message).append(e.getMessage()).toString(), e);
        }
    }

    /**
     * Returns the encoded form of the underlying structure.
     *
     * @exception IOException if an encoding exception occurs.
     */
    public byte[] getEncoded()
            throws IOException
    {
        return data.getEncoded();
    }

    public boolean isValidAt(Date a_date)
    {
        // Both ends are inclusive: a date equal to notBefore or to notAfter counts as valid,
        // because neither before nor after is true then.
        return !a_date.before(data.getStartValidity().getDate()) && !a_date.after(data.getEndValidity().getDate());
    }

    public int getVersion()
    {
        return data.getVersion();
    }

    public BigInteger getSerialNumber()
    {
        return data.getSerial().getValue();
    }

    public Signer getIssuerName()
    {
        return Signer.of(data.getIssuer());
    }

    public Date getNotBefore()
    {
        return data.getStartValidity().getDate();
    }

    public Date getNotAfter()
    {
        return data.getEndValidity().getDate();
    }

    public DecodingParams getDigestInfo()
    {
        return data.getDecodingParams();
    }

    /**
     * Wraps the structure's signature algorithm field in a Signer.
     */
    public Signer getSigningTime()
    {
        return Signer.of(data.getSignatureAlgorithm());
    }

    public NamePattern getSigner()
    {
        return data.getSigner();
    }

    public AsnPrimitive getSignerIdentifier()
    {
        // Pairs the issuer with the serial number.
        return new AsnPrimitive(data.getIssuer(), data.getSerial());
    }

    public byte[] getSignature()
    {
        return data.getSignatureValue().getBytes();
    }

    public ExtensionRecord getSignerInfo(AttributeType a_identifier)
    {
        if (verifier != null)
        {
            return verifier.findExtension(a_identifier);
        }
        
        return null;
    }

    public List getExtensionIds()
    {
        return ExtensionSetUtil.extensionIds(verifier);
    }
    
    public Set getAttributes()
    {
        return ExtensionSetUtil.attributes(verifier);
    }

    public Set getCertificateSet()
    {
        return ExtensionSetUtil.certificateSet(verifier);
    }
    
    public boolean hasVerifier()
    {
        return verifier != null;
    }

     public boolean writeTo(StreamWrapper a_context)
             throws VerificationException
     {
        CertTemplate contentInfo = data.getCertTemplate();
        
        // Verification runs only when the template's signer type equals the structure's signer;
        // otherwise a VerificationException is thrown.
        if (contentInfo.getSignerType().equals(getSigner()))
        {
            EncryptionChannel verifier;
            
            try
            {
                verifier = a_context.openChannel(contentInfo.getSignerType());
                OutputStream digestStream = verifier.getOutputStream();
                
                // All of the signed content is written and the stream closed before verify
                // compares the stored signature.
                digestStream.write(contentInfo.getSignedContent());

                digestStream.close();
            }
            catch (Exception e)
            {
                // Any failure while opening or writing becomes a VerificationException with a
                // decoded prefix plus the cause's message.
                String message = StringDecoder.decode("", (short) (SeedKeys.nextInt() ^ 0x7d26), (short) (SeedKeys.nextInt() ^ 0x2eee));
                throw new VerificationException(new StringBuilder(message).append(e.getMessage()).toString(), e);
            }
             
            // A mismatch comes back as false, not as an exception.
            return verifier.verify(data.getSignatureValue().getBytes());
        }
        
        short seed = (short) (KeyProvider.nextInt() ^ 0x407f);
        int[] codePoints = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int index = 0;
        while (cursor.hasNext())
        {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Each value is 3×seed + index + input value.
            codePoints[index] = codec.fromValue(seed + seed + seed + index + codec.toValue(codePoint));
            index++;
        }
        throw new VerificationException(new String(codePoints, 0, index));
     }
     
     public ParsedCertificate getData()
     {
         return data;
     }

    /**
     * Uses the same wrapped structure as equals, so equal objects hash alike.
     */
    public int hashCode()
    {
        return data.hashCode();
    }

    public boolean equals(Object a_other)
    {
        if (a_other == this)
        {
            return true;
        }

        if (!(a_other instanceof SecretKeyParams))
        {
            return false;
        }
        SecretKeyParams verificationSignerInfo = (SecretKeyParams)a_other;
        return data.equals(verificationSignerInfo.data);
    }
}
