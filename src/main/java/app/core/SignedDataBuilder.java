package app.core;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignedDataBuilder
{
    public static final String DATA = BaseOids.DATA.getId();

    public static final String PRIMARY_DIGEST = DigestIds.ninth.getId();

    public static final String SECOND_DIGEST = HashOids.SECOND.getId();

    public static final String THIRD_DIGEST = HashOids.THIRD.getId();

    public static final String FOURTH_DIGEST = HashOids.FOURTH.getId();

    public static final String FIFTH_DIGEST = HashOids.FIFTH.getId();

    public static final String AUXILIARY_ENCRYPTION = EncryptionOids.AUXILIARY.getId();

    public static final String AUXILIARY_KEY = KeyOids.AUXILIARY.getId();

    public static final String FIRST_CONTENT = ContentOids.FIRST.getId();

    public static final String SECOND_CONTENT = ContentOids.SECOND.getId();

    public static final String THIRD_CONTENT = ContentOids.THIRD.getId();

    public static final String RSA_ENCRYPTION = EncryptionOids.RSA.getId();

    public static final String DSA_ENCRYPTION = SignatureOids.DSA.getId();

    public static final String PRIMARY_SIGNATURE = SignatureOids.PRIMARY.getId();

    public static final String PARAMETERIZED_ENCRYPTION = EncryptionOids.PARAMETERIZED.getId();

    public static final String EXTENDED_KEY_ENCRYPTION = KeyOids.EXTENDED.getId();

    public static final String ALTERNATE_ENCRYPTION = KeyOids.ALTERNATE.getId();

    private static final String PRIMARY_DIGEST_SIGNATURE = SignatureOids.PRIMARY.getId();

    private static final String SECOND_DIGEST_SIGNATURE = SignatureOids.SECOND.getId();

    private static final String THIRD_DIGEST_SIGNATURE = SignatureOids.THIRD.getId();

    private static final String FOURTH_DIGEST_SIGNATURE = SignatureOids.FOURTH.getId();

    private static final String FIFTH_DIGEST_SIGNATURE = SignatureOids.FIFTH.getId();

    /**
     * Signature algorithms that are encoded without parameters.
     */
    private static final Set knownAlgorithms = new HashSet();

    /**
     * Digest algorithm to signature algorithm.
     */
    private static final Map algorithmMap = new HashMap();

    public List certificates = new ArrayList();

    public List crls = new ArrayList();

    public List signerInfos = new ArrayList();

    public List digestAlgorithms = new ArrayList();

    public Map attributes = new HashMap();

    public final SecureRandom random;

    static
    {
        knownAlgorithms.add(DSA_ENCRYPTION);
        knownAlgorithms.add(PRIMARY_SIGNATURE);
        knownAlgorithms.add(PRIMARY_DIGEST_SIGNATURE);
        knownAlgorithms.add(SECOND_DIGEST_SIGNATURE);
        knownAlgorithms.add(THIRD_DIGEST_SIGNATURE);
        knownAlgorithms.add(FOURTH_DIGEST_SIGNATURE);
        knownAlgorithms.add(FIFTH_DIGEST_SIGNATURE);


        algorithmMap.put(PRIMARY_DIGEST, PRIMARY_DIGEST_SIGNATURE);
        algorithmMap.put(SECOND_DIGEST, SECOND_DIGEST_SIGNATURE);
        algorithmMap.put(THIRD_DIGEST, THIRD_DIGEST_SIGNATURE);
        algorithmMap.put(FOURTH_DIGEST, FOURTH_DIGEST_SIGNATURE);
        algorithmMap.put(FIFTH_DIGEST, FIFTH_DIGEST_SIGNATURE);
    }

    public SignedDataBuilder()
    {
        this(new SecureRandom());
    }

    public SignedDataBuilder(SecureRandom rand)
    {
        this.random = rand;
    }

    public static SignerIdentifier parseBytes(byte[] data)
    {
        return new SignerIdentifier(new SettingsFrame(data));
    }

    public static SignerIdentifier fromCertificate(X509Certificate cert)
    {
        return new SignerIdentifier(CertificateUtil.identifierOf(cert));
    }

    /**
     * Picks the signature algorithm for the key; returns null when the key type is not recognised.
     */
    public String signatureAlgorithmFor(PrivateKey signingKey, String digestAlgOid)
    {
        String encAlgOid;

        if (signingKey instanceof RSAPrivateKey
                || StringDecoder.unmask("", (short) (KeyProviderD.key() ^ 0xffffbce4)).equalsIgnoreCase(signingKey.getAlgorithm()))
        {
            encAlgOid = RSA_ENCRYPTION;
        }
        else
        {
            short dsaShift = (short) (KeyProvider.nextInt() ^ 0x2217);
            int[] dsaCodes = new int["".length()];
            CodePointReader dsaReader = new CodePointReader("");
            int dsaLength = 0;
            while (dsaReader.hasNext())
            {
                int codePoint = dsaReader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                dsaCodes[dsaLength] = mapper.fromOffset(mapper.toOffset(codePoint) - (dsaShift + dsaShift + dsaLength));
                dsaLength++;
            }

            if (signingKey instanceof DSAPrivateKey
                    || new String(dsaCodes, 0, dsaLength).equalsIgnoreCase(signingKey.getAlgorithm()))
            {
                encAlgOid = DSA_ENCRYPTION;

                if (!digestAlgOid.equals(PRIMARY_DIGEST))
                {
                    throw new IllegalArgumentException(
                            StringDecoder.reveal("", (short) (KeyProvider.nextInt() ^ 0x7cd2)));
                }
            }
            else
            {
                short mappedShift = (short) (KeyProviderD.key() ^ 0xffffaf28);
                short mappedOffset = (short) (KeyProviderD.key() ^ 0xffff8b5e);
                int[] mappedCodes = new int["".length()];
                CodePointReader mappedReader = new CodePointReader("");
                int mappedLength = 0;
                while (mappedReader.hasNext())
                {
                    int codePoint = mappedReader.next();
                    GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                    mappedCodes[mappedLength] = mapper.fromOffset(mappedShift + mappedLength + mapper.toOffset(codePoint) + mappedOffset);
                    mappedLength++;
                }

                if (StringDecoder.decodeWithKeys("", (short) (SeedKeys.seed() ^ 0x59d1), (short) (SeedKeys.seed() ^ 0x5d2c)).equalsIgnoreCase(signingKey.getAlgorithm())
                        || new String(mappedCodes, 0, mappedLength).equalsIgnoreCase(signingKey.getAlgorithm()))
                {
                    encAlgOid = (String)algorithmMap.get(digestAlgOid);

                    if (encAlgOid == null)
                    {
                        throw new IllegalArgumentException(StringDecoder.decipher("", (short) (KeySourceD.next() ^ 0xfffff0cb)));
                    }
                }
                else if (signingKey instanceof ExtendedPrivateKey
                        || StringDecoder.unscramble("", (short) (KeyProvider.nextInt() ^ 0x61ce)).equalsIgnoreCase(signingKey.getAlgorithm()))
                {
                    encAlgOid = EXTENDED_KEY_ENCRYPTION;
                }
                else
                {
                    short alternateShift = (short) (KeySourceD.next() ^ 0xffffe39d);
                    short alternateOffset = (short) (KeySourceD.next() ^ 0xffffc18b);
                    int[] alternateCodes = new int["".length()];
                    CodePointReader alternateReader = new CodePointReader("");
                    int alternateLength = 0;
                    while (alternateReader.hasNext())
                    {
                        int codePoint = alternateReader.next();
                        GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                        alternateCodes[alternateLength] = mapper.fromOffset(mapper.toOffset(codePoint) - (alternateShift + alternateLength) - alternateOffset);
                        alternateLength++;
                    }

                    if (new String(alternateCodes, 0, alternateLength).equalsIgnoreCase(signingKey.getAlgorithm()))
                    {
                        encAlgOid = ALTERNATE_ENCRYPTION;
                    }
                    else
                    {
                        encAlgOid = null;
                    }
                }
            }
        }

        return encAlgOid;
    }

    public void addSignerInfos(KeyedItemIndex signerInfoGen)
    {
        Iterator it = signerInfoGen.copyOfList().iterator();

        while (it.hasNext())
        {
            signerInfos.add(it.next());
        }
    }

    public void addCertificates(CrlSource certAndCrlSelector) throws SigningException
    {
        String exceptionMessage =
                StringDecoder.restore("", (short) (SeedKeys.seed() ^ 0x5b97));

        try
        {
            for (Iterator it = certAndCrlSelector.getMatches(null).iterator(); it.hasNext();)
            {
                CertificateView cert = (CertificateView)it.next();

                certificates.add(
                        new TaggedElement(
                                false, 2, CertificateData.fromAsn(
                                        AsnObject2.fromBytes(cert.getEncoded()))));
            }
        }
        catch (IllegalArgumentException e)
        {
            throw new SigningException(exceptionMessage, e);
        }
        catch (IOException e)
        {
            throw new SigningException(exceptionMessage, e);
        }
    }

    public AsnSetObject toEnvelopedData(CertificateStore eStore)
    {

        if (eStore != null)
        {
            return new ValueSet(eStore.getCertificates());
        }

        return null;
    }

    public Map buildAttributeMap(
            AlgorithmId digestAlgID, NamePattern sigInfo, byte[] hash)
    {
        Map signedAttrs = new HashMap();

        signedAttrs.put(StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x368e)), digestAlgID);

        signedAttrs.put(StringDecoder.unmaskWithKeys("", (short) (KeySourceD.next() ^ 0xffffec4c), (short) (KeySourceD.next() ^ 0xffffbcf8)), sigInfo);

        signedAttrs.put(StringDecoder.unmask("", (short) (KeyProvider.nextInt() ^ 0x3d95)), hash.clone());

        return signedAttrs;
    }

    public void addDigestAlgorithm(DigestEntry digestAlg)
    {
        digestAlgorithms.add(digestAlg);
    }

    public void addCertificateStore(SignatureService certsStore) throws SigningException
    {
        certificates.addAll(CertificateUtil.certificatesOf(certsStore));
    }

    public void addCrlStore(SignatureService certsStore)
            throws SigningException
    {
        crls.addAll(CertificateUtil.crlsOf(certsStore));
    }

    public void addCertificateStoreV2(SignatureService certsStore)
            throws SigningException
    {
        certificates.addAll(CertificateUtil.extraCertificatesOf(certsStore));
    }

    public void addCertStore(CertStore newCertStore)
            throws CertStoreException, SigningException
    {
        certificates.addAll(CertificateUtil.certificatesFromStore(newCertStore));
        crls.addAll(CertificateUtil.crlsFromStore(newCertStore));
    }

    public Map getAttributes()
    {
        return new HashMap(attributes);
    }

    public NamePattern buildSignerInfo(String sigName, Signature sig)
            throws IOException
    {
        AlgorithmId encProps = null;

        if (knownAlgorithms.contains(sigName))
        {
            encProps = new AlgorithmId(sigName);
        }
        else if (sigName.equals(PARAMETERIZED_ENCRYPTION))
        {
            AlgorithmParameters sigParams;

            sigParams = sig.getParameters();

            encProps = new AlgorithmId(
                    sigName, AsnObject2.fromBytes(sigParams.getEncoded()));
        }
        else
        {
            encProps = new AlgorithmId(
                    sigName, new Defaults3());
        }

        return new NamePattern(encProps);

    }
}
