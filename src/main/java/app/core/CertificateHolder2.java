/*
 * Wraps a parsed CertificateData and exposes accessors over its to-be-signed part: validity dates,
 * serial number, version, issuer, extensions and signature. The byte and stream constructors pass
 * their input through parse, which reads one DER object. The CertificateData constructor caches
 * notBefore and notAfter once, and the validity checks compare against those cached dates. verify
 * requires the outer and inner signature algorithms to match, then runs a JCA Signature over the
 * encoded TBS bytes. equals and hashCode both work on the full encoding.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CertificateHolder2
    implements CertificateView
{
    /**
     * No method in this class reassigns this field, and every accessor reads from it.
     */
    private CertificateData certificate;
    /**
     * Cached from the validity field at construction; getNotAfter and checkValidity use this copy.
     */
    private Date            notAfter;
    private Date            notBefore;

    public CertificateHolder2(
        InputStream is)
        throws IOException
    {
        // Parses the stream first, then hands the result to the CertificateData constructor.
        this(parse(is));
    }

    public CertificateHolder2(
        CertificateData c)
        throws IOException
    {
        this.certificate = c;

        // A ParseException from either date is rethrown as IOException, so an unreadable validity
        // period fails construction.
        try
        {
            notAfter = c.getTbsCertificate().getValidity().getNotAfterTime().getDate();
            notBefore = c.getTbsCertificate().getValidity().getNotBeforeTime().getDate();
        }
        catch (ParseException e)
        {
            // decode the error message
            short s = (short)(KeySourceD.nextState() ^ 0xffffcb2c);
            short s1 = (short)(KeySourceD.nextState() ^ 0xfffff2ff);
            int[] chars = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int i = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars[i] = decoder.transform(decoder.shiftFor(codePoint) - (s + i) + s1);
                i++;
            }
            throw new IOException(new String(chars, 0, i));
        }
    }

    public CertificateHolder2(
        byte[]  encoded)
        throws IOException
    {
        // Wraps the bytes in a stream and reuses the same parsing path.
        this(new ByteArrayInputStream(encoded));
    }

    private static CertificateData parse(
        InputStream is)
        throws IOException
    {
        // An IOException passes through unchanged; any other failure becomes an IOException whose
        // text ends with the cause's toString().
        try
        {
            return CertificateData.read(new DerStream(is).readObject());
        }
        catch (IOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // decode the error message prefix
            short s = (short)(KeyProvider.nextInt() ^ 0x5c04);
            short s1 = (short)(KeyProvider.nextInt() ^ 0xf29);
            int[] chars = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int i = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars[i] = decoder.transform(s + i + decoder.shiftFor(codePoint) + s1);
                i++;
            }
            throw new IOException(new String(chars, 0, i) + e.toString());
        }
    }

    /**
     * Collects the string ids of extensions whose critical flag equals isCritical. Returns null
     * when the certificate has no extension set, and an empty set when none match.
     */
    private Set extensionOids(
        boolean isCritical)
    {
        ExtensionSet extensions = certificate.getTbsCertificate().getExtensionSet();

        if (extensions != null)
        {
            Set             oids = new HashSet();
            Enumeration     e = extensions.getOids();

            while (e.hasMoreElements())
            {
                AlgorithmIdentifier oid = (AlgorithmIdentifier)e.nextElement();
                Extension           ext = extensions.getExtension(oid);

                if (ext.isCritical() == isCritical)
                {
                    oids.add(oid.getId());
                }
            }

            return oids;
        }

        return null;
    }

    @Override
    public void checkValidity()
        throws CertificateExpiredException, CertificateNotYetValidException
    {
        // Checks against the current time.
        this.checkValidity(new Date());
    }

    @Override
    public CertificateExtension[] getExtensions(String oid)
    {
        // Scans every raw extension entry in order and keeps those whose OID string equals oid.
        Asn1Sequence seq = certificate.getTbsCertificate().getExtensionEntries();
        List         list = new ArrayList();

        for (int i = 0; i != seq.size(); i++)
        {
            CertificateExtension ext = new CertificateExtension((Asn1Element)seq.getObjectAt(i));
            if (ext.getOid().equals(oid))
            {
                list.add(ext);
            }
        }

        // Returns null rather than an empty array when nothing matches, so callers must
        // null-check.
        if (list.size() == 0)
        {
            return null;
        }

        return (CertificateExtension[])list.toArray(new CertificateExtension[list.size()]);
    }

    @Override
    public final void verify(
            PublicKey key,
            String sigProvider)
            throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException
    {
        // Rejects the certificate before any key work when the algorithm outside the signed part
        // differs from the one inside it.
        if (!certificate.getSignatureAlgorithm().equals(certificate.getTbsCertificate().getSignatureAlgorithm()))
        {
            throw new CertificateException(StringDecoder.decodeWithKey("", (short)(KeyProviderD.nextValue() ^ 0xffffe936)));
        }

        String algoName = certificate.getSignatureAlgorithm().getAlgorithm().getId();
        // The algorithm OID string is used as the Signature name for the requested provider; an
        // unknown name or provider surfaces as NoSuchAlgorithmException or
        // NoSuchProviderException.
        Signature signature = Signature.getInstance(algoName, sigProvider);

        signature.initVerify(key);

        try
        {
            // Only the encoded TBS part is fed to the verifier; if encoding it fails, the failure
            // becomes a SignatureException.
            signature.update(certificate.getTbsCertificate().getEncodedTbs());
        }
        catch (IOException e)
        {
            throw new SignatureException(StringDecoder.decodeWithKeys("",
                (short)(KeyProvider.nextInt() ^ 0x1715), (short)(KeyProvider.nextInt() ^ 0x2481)));
        }

        // A signature that does not verify is thrown as InvalidKeyException rather than returned
        // as false.
        if (!signature.verify(this.getSignature()))
        {
            throw new InvalidKeyException(StringDecoder.decodeWithSeed("", (short)(KeyProvider.nextInt() ^ 0x1d25)));
        }
    }

    @Override
    public CertificateExtension[] getAllExtensions()
    {
        Asn1Sequence           seq = certificate.getTbsCertificate().getExtensionEntries();
        // The array length equals the entry count, so no entries give an empty array, unlike
        // getExtensions.
        CertificateExtension[] extensions = new CertificateExtension[seq.size()];

        for (int i = 0; i != seq.size(); i++)
        {
            extensions[i] = new CertificateExtension((Asn1Element)seq.getObjectAt(i));
        }

        return extensions;
    }

    @Override
    public void checkValidity(
        Date date)
        throws CertificateExpiredException, CertificateNotYetValidException
    {

        // Date.after is strict, so a date equal to notAfter still passes.
        if (date.after(this.getNotAfter()))
        {
            // decode the "expired" message prefix
            short s = (short)(NoiseSource.nextSeed() ^ 0x1718);
            int[] chars = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int i = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars[i] = decoder.transform(decoder.shiftFor(codePoint) - (s + i));
                i++;
            }
            // The exception text is the built prefix followed by the notAfter date.
            throw new CertificateExpiredException(new String(chars, 0, i) + getNotAfter());
        }

        // Strictly before notBefore means not yet valid. The expiry test runs first, so a single
        // call throws at most one of the two exceptions.
        if (date.before(this.getNotBefore()))
        {
            // decode the "not yet valid" message prefix
            short s = (short)(KeyProvider.nextInt() ^ 0x2753);
            int[] chars = new int["".length()];
            CodePointIterator it = new CodePointIterator("");
            int i = 0;
            while (it.hasNext())
            {
                int codePoint = it.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars[i] = decoder.transform(s + s + i + decoder.shiftFor(codePoint));
                i++;
            }
            throw new CertificateNotYetValidException(new String(chars, 0, i) + getNotBefore());
        }
    }

    @Override
    public BigInteger getSerialNumber()
    {
        return certificate.getTbsCertificate().getSerialNumber().toBigInteger();
    }

    @Override
    public byte[] getSignature() {
        // Returns the raw bytes of the signature bit string.
        return certificate.getSignatureValue().getBytes();
    }

    @Override
    public byte[] getEncoded()
        throws IOException
    {
        return certificate.getEncoded();
    }

    @Override
    public Date getNotAfter()
    {
        return notAfter;
    }

    @Override
    public PublicKeyInfo getPublicKeyInfo() {
        return new PublicKeyInfo(certificate.getTbsCertificate().getSubjectPublicKeyInfo());
    }

    @Override
    public boolean equals(
        Object o)
    {
        if (o == this)
        {
            return true;
        }

        // Any CertificateView can compare equal, not only this class, as long as the encodings
        // match byte for byte.
        if (!(o instanceof CertificateView))
        {
            return false;
        }

        CertificateView other = (CertificateView)o;

        try
        {
            return ArrayUtil.areEqual(this.getEncoded(), other.getEncoded());
        }
        catch (IOException e)
        {
            // An encoding failure on either side counts as not equal.
            return false;
        }
    }

    @Override
    public Set getCriticalExtensionOIDs() {
        return extensionOids(true);
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        ExtensionSet extensions = certificate.getTbsCertificate().getExtensionSet();

        // Returns null when there is no extension set or no extension with this OID.
        if (extensions != null)
        {
            Extension ext = extensions.getExtension(new AlgorithmIdentifier(oid));

            if (ext != null)
            {
                try
                {
                    // The value is encoded through encodeFor with a built name; any failure there
                    // becomes an unchecked RuntimeException.
                    return ext.getValue().encodeFor(StringDecoder.decodeMessage("", (short) (KeyProvider.nextInt() ^ 0x296f), (short) (KeyProvider.nextInt() ^ 0x3ede)));
                }
                catch (Exception e)
                {
                    throw new RuntimeException(StringDecoder.decodeLabel("", (short) (KeySourceD.nextState() ^ 0xffffd09c)) + e.toString());
                }
            }
        }

        return null;
    }

    @Override
    public Set getNonCriticalExtensionOIDs() {
        return extensionOids(false);
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        Set extns = getCriticalExtensionOIDs();

        // Any non-empty critical set counts as unsupported; no OID is excluded here.
        return extns != null && !extns.isEmpty();
    }

    @Override
    public int hashCode()
    {
        try
        {
            // Hash of the full encoding, falling back to 0 when encoding fails.
            return ArrayUtil.hash(this.getEncoded());
        }
        catch (IOException e)
        {
            return 0;
        }
    }

    @Override
    public Date getNotBefore()
    {
        return notBefore;
    }

    @Override
    public int getVersion() {
        // The stored version is zero-based, so a stored 2 reports version 3.
        return certificate.getTbsCertificate().getVersion().toBigInteger().intValue() + 1;
    }

    @Override
    public CertificateSelector getIssuer() {
        return new CertificateSelector((Asn1Sequence)(certificate.getTbsCertificate().getIssuer().toValue()));
    }

    @Override
    public boolean[] getIssuerUniqueId() {
        AsnTaggedOptional id = certificate.getTbsCertificate().getIssuerUniqueId();

        // Returns null when the optional issuer unique id is absent.
        if (id != null)
        {
            byte[] bytes = id.getBytes();
            // The bit count is the byte count times 8 minus the unused pad bits; for example, 2
            // bytes with 3 pad bits give 13 booleans.
            boolean[] boolId = new boolean[bytes.length * 8 - id.getPadBits()];

            for (int i = 0; i != boolId.length; i++)
            {
                // Bits are read most significant first: bit i tests byte i/8 against 0x80 shifted
                // right by i%8, so i=9 tests 0x40 of the second byte.
                boolId[i] = (bytes[i / 8] & (0x80 >>> (i % 8))) != 0;
            }

            return boolId;
        }

        return null;
    }
}
