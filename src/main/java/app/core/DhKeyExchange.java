/*
 * Performs a Diffie-Hellman key exchange within a handshake. The constructor picks a peer-key
 * check from the mode. receiveParameters parses the key in the peer's first certificate and, for
 * modes without a verifier, range-checks it into localKeyPair. writeCertificateOrParams then
 * generates a fresh pair in that key's group and sends its public value, and computeSharedSecret
 * combines the stored private key with localKeyPair. Calls must follow this order, since each step
 * reads fields the previous one sets; a ClientCertificate recorded by processCertificate replaces
 * the sent value with a zero length and computes the secret itself.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * Implements the Diffie-Hellman key exchange.
 */
public class DhKeyExchange implements KeyExchangeProtocol {
    /**
     * Bounds for the range checks in validatePublicKey.
     */
    public static final BigInteger ONE = BigInteger.valueOf(1);
    public static final BigInteger TWO = BigInteger.valueOf(2);

    /**
     * Set only for modes 3 and 5; when it is null, receiveParameters instead requires a
     * DhPublicParams key and checks its ranges.
     */
    public Validator verifier;

    public KeyPairSource keySource;

    public EncodingOptions peerCert;

    public DhPublicParams localKeyPair;

    public DhPrivateParams agreementKey;

    public int mode;

    public ClientCertificate authentication;

    /** Creates a new instance of DhKeyExchange. */
    public DhKeyExchange(KeyPairSource keySource, int mode)
    {
        peerCert = null;
        localKeyPair = null;
        agreementKey = null;

        // Modes 7 and 9 leave verifier null. Any mode other than 3, 5, 7 or 9 throws
        // IllegalArgumentException before keySource and mode are stored.
        switch (mode)
        {
        case 3:
            verifier = new ModeThreeValidator();
            break;
        case 5:
            verifier = new ModeFiveValidator();
            break;
        case 7:
        case 9:
            break;
        default:
            {
                short shift = (short) (KeySourceD.key() ^ 0xffffe718);
                int[] chars = new int["".length()];
                CodePointIterator iterator = new CodePointIterator("");
                int count = 0;
                while (iterator.hasNext()) {
                    int codePoint = iterator.next();
                    CharShifter shifter = CharShifter.forCodePoint(codePoint);
                    chars[count] = shifter.fromIndex(shifter.toIndex(codePoint) - (shift + shift + shift + count));
                    count++;
                }
                throw new IllegalArgumentException(new String(chars, 0, count));
            }
        }

        this.keySource = keySource;
        this.mode = mode;
    }

    @Override
    public void close() throws IOException
    {
        authentication = null;
    }

    public KeyAgreementResult buildKeyAgreement(DhDomain dhDomain)
    {
        KeyAgreementBuilder agreementBuilder = new KeyAgreementBuilder();

        agreementBuilder.init(new KeyGenParams(keySource.getRandomSource(), dhDomain));

        return agreementBuilder.generate();
    }

    public void writeKeyExchange(DhDomain dhDomain, OutputStream output)
            throws IOException
    {
        KeyAgreementResult agreement = buildKeyAgreement(dhDomain);
        // Kept for computeSharedSecret and overwritten on every call, so only the most recently
        // generated pair's private key is used.
        agreementKey = (DhPrivateParams)agreement.getPrivate();

        byte[] data = BigIntegerCodec.encode(((DhPublicParams)agreement.getPublic()).getY());

        // The length written is two more than the encoded public value's byte count, and the bytes
        // follow.
        HandshakeIO.writeLength(data.length + 2, output);
        HandshakeIO.writeBytes(data, output);
    }

    @Override
    public void processCertificate(CredentialMessage certificate)
            throws IOException
    {
        // A ClientCertificate is kept for later and a ByteTransform is accepted without being
        // stored. Anything else, including null, fails with alert 80.
        if (certificate instanceof ClientCertificate)
        {
            authentication = (ClientCertificate)certificate;
        }
        else if (!(certificate instanceof ByteTransform))
        {
            throw new AlertException((short) 80);
        }
    }

    @Override
    public void flush() throws IOException
    {
    }

    public byte[] calculateSecret(DhPublicParams peerPublicParams,
            DhPrivateParams ourPrivateParams)
    {
        DhSecretCalculator agreement = new DhSecretCalculator();

        agreement.init(agreementKey);

        return BigIntegerCodec.encode(agreement.calculate(localKeyPair));
    }

    @Override
    public void receiveParameters(HandshakeParams parameters)
            throws IOException
    {
        ParsedCertificate peerParameters = parameters.certificates[0];
        PublicKeyInfo keyInfo = peerParameters.getPublicKeyInfo();

        try
        {
            peerCert = PublicKeyParser.parse(keyInfo);
        }
        catch (RuntimeException e)
        {
            // Any RuntimeException while parsing the key becomes alert 43.
            throw new AlertException((short) 43);
        }

        // Value passed to HandshakeIO.checkUsage: 8 when the key passed the built-in range checks,
        // 128 when a verifier accepted it.
        int keyStatus;

        if (verifier == null)
        {
            try
            {
                localKeyPair = validatePublicKey((DhPublicParams)peerCert);
                keyStatus = 8;
            }
            catch (ClassCastException e)
            {
                // A key of another type fails the cast and gets alert 46, the same alert a
                // rejecting verifier produces.
                throw new AlertException((short) 46);
            }
        }
        else
        {
            if (!verifier.accepts(peerCert))
            {
                throw new AlertException((short) 46);
            }

            keyStatus = 128;
        }

        HandshakeIO.checkUsage(peerParameters, keyStatus);
    }

    @Override
    public void unsupportedSkip() throws IOException
    {
        throw new AlertException((short) 10);
    }

    @Override
    public void unsupportedRead(InputStream input) throws IOException
    {
        throw new AlertException((short) 10);
    }

    @Override
    public void writeCertificateOrParams(OutputStream output)
            throws IOException
    {
        // With a client certificate only a zero length is written, and no key pair is generated.
        if (authentication != null)
        {
            HandshakeIO.writeLength(0, output);
        }
        else
        {
            // Generates the local pair in the peer key's group, so localKeyPair must already have
            // been set by receiveParameters.
            writeKeyExchange(localKeyPair.getParams(), output);
        }
    }

    @Override
    public byte[] computeSharedSecret() throws IOException
    {
        if (authentication != null)
        {
            return authentication.computeSecret(localKeyPair);
        }
        else
        {
            return calculateSecret(localKeyPair, agreementKey);
        }
    }

    /**
     * Rejects a peer key whose modulus is not probably prime, whose generator lies
     * outside [2, p - 2] or whose public value lies outside [2, p - 1].
     */
    public DhPublicParams validatePublicKey(DhPublicParams peerParameters)
            throws IOException
    {
        BigInteger publicValue = peerParameters.getY();
        DhDomain dHSpec = peerParameters.getParams();
        BigInteger p = dHSpec.getP();
        BigInteger g = dHSpec.getG();

        // Certainty 2 lets a composite modulus pass with probability at most one in four.
        if (!p.isProbablePrime(2))
        {
            throw new AlertException((short) 47);
        }

        if (g.compareTo(TWO) < 0
                || g.compareTo(p.subtract(TWO)) > 0)
        {
            throw new AlertException((short) 47);
        }

        // Example: for p = 23 a public value of 2 or 22 passes while 1 or 23 is rejected, and g
        // must lie between 2 and 21.
        if (publicValue.compareTo(TWO) < 0 || publicValue.compareTo(p.subtract(ONE)) > 0)
        {
            throw new AlertException((short) 47);
        }

        return peerParameters;
    }

    /**
     * Groups match only when both modulus and generator are equal.
     */
    public boolean sameGroup(DhDomain p1, DhDomain p2)
    {
        return p1.getP().equals(p2.getP())
                && p1.getG()
                    .equals(p2.getG());
    }

    @Override
    public void checkSignatureAlgorithms(SignatureList signatureAlgorithms)
            throws IOException
    {
        // Only algorithm values 1, 2, 3, 4 and 64 pass. The first other value fails with alert 47,
        // and an empty list passes.
        for (short anAlgorithm : signatureAlgorithms.getAlgorithms())
        {
            switch (anAlgorithm)
            {
            case 1:
            case 2:
            case 3:
            case 4:
            case 64:
                break;

            default:
                throw new AlertException((short) 47);
            }
        }
    }
}
