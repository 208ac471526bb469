/*
 * Turns encoded key specs into this package's key objects, and back, for a KeyFactorySpi subclass.
 * The two static create methods read the algorithm identifier from a parsed private- or public-key
 * structure and pick a concrete key class by testing it against a fixed chain of identifiers. The
 * decode methods parse raw bytes into an ASN.1 sequence and hand it to those create methods.
 * engineGeneratePrivate and engineGeneratePublic accept only PKCS#8 and X.509 encoded specs and
 * route them through the decode methods. engineGetKeySpec goes the other way, and
 * engineTranslateKey rewraps standard key interfaces in local implementations, with
 * legacyDhEncoding choosing which Diffie-Hellman classes are used.
 */
package app.core;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

/**
 * Base class for {@link KeyFactorySpi} implementations.
 */
public abstract class BaseKeyFactory
    extends KeyFactorySpi
{
   
    /**
     * Dispatches on the private key's algorithm identifier, testing top to bottom so the first
     * match wins. Two different identifiers lead to DhPrivateKeyImpl and two to EcPrivateKeyImpl.
     * An identifier that matches none of them ends in an unchecked RuntimeException, which
     * engineGeneratePrivate turns into an InvalidKeySpecException.
     */
    public static PrivateKey createPrivateKey(final RequestConfig2 privKeyInfo) 
    {
        AlgorithmIdentifier  algorithmIdentifier;
        // If privKeyInfo or its algorithm is null, this chained call throws NullPointerException
        // before any branch is tried.
        algorithmIdentifier = privKeyInfo.getPrivateKeyAlgorithm().getAlgorithmIdentifier();
        
        // This test runs first, so an identifier that RsaOids.isRsa accepts never reaches the
        // exact equals comparisons below.
        if (RsaOids.isRsa(algorithmIdentifier))
        {
            return new RsaPrivateCrtKeyImpl(privKeyInfo);
        }
        else if (algorithmIdentifier.equals(AlgorithmOids.DH))
        {
            return new DhPrivateKeyImpl(privKeyInfo);
        }
        else if (algorithmIdentifier.equals(SuffixConstants.DH))
        {
            return new DhPrivateKeyImpl(privKeyInfo);
        }
        else if (algorithmIdentifier.equals(Keys.twelfth))
        {
            return new PrivateKeyImpl(privKeyInfo);
        }
        else if (algorithmIdentifier.equals(SuffixConstants.DSA))
        {
            return new DsaPrivateKeyImpl(privKeyInfo);
        }
        else if (algorithmIdentifier.equals(SuffixConstants.EC))
        {
            return new EcPrivateKeyImpl(privKeyInfo);
        }
        else if (algorithmIdentifier.equals(ModeConstants.XDH))
        {
            return new PublicKeyHolder(privKeyInfo);
        }
        else if (algorithmIdentifier.equals(ModeConstants.EC))
        {
            return new EcPrivateKeyImpl(privKeyInfo);
        }
        else
        {
            // Build the error message for an unsupported algorithm.
            short seed = (short) (CipherKey.value() ^ 0xffffce17);
            // The message prefix is rebuilt one code point at a time. Each output value comes from
            // GlyphMapper, shifted by a seed and an offset (both derived from CipherKey.value())
            // plus the code point's position. Equal input characters at different positions
            // therefore map to different outputs.
            short offset = (short) (CipherKey.value() ^ 0xffffe840);
            // The array is sized to the source string's char count. Each code point yields one
            // entry and takes at least one char, so length never runs past the end of the array.
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext())
            {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                chars[length] = mapper.fromIndex(seed + length + mapper.toIndex(codePoint) - offset);
                length++;
            }
            String prefix = new String(chars, 0, length);
            // The thrown message is the rebuilt prefix, then the unmatched identifier's toString,
            // then a suffix produced by StringCipher.unmask.
            String message = new StringBuilder(prefix).append(algorithmIdentifier)
                .append(StringCipher.unmask("", (short) (CipherMask.value() ^ 0x6977)))
                .toString();
            // Unchecked, so callers of decodePrivateKey can receive a RuntimeException here in
            // addition to the declared IOException.
            throw new RuntimeException(message);
        }
    }
	
    /**
     * Parses the bytes with AsnObject2.fromBytes and requires the top-level object to be a
     * sequence. Any other object type fails the cast with ClassCastException, which is not an
     * IOException.
     */
    public static PrivateKey decodePrivateKey(final byte[] encoding)
        throws IOException
    {
        return createPrivateKey(new RequestConfig2((Asn1Sequence)AsnObject2.fromBytes(encoding)));
    }
	
    /**
     * Mirrors createPrivateKey for public keys, using the same first-match order. It also accepts
     * Keys.tenth as a second identifier for DsaPublicKey and maps ModeConstants.XDH to
     * XdhPublicKeyImpl.
     */
    public static PublicKey createPublicKey(final DecodingParams pubKeyInfo) 
    {
        AlgorithmIdentifier  algorithmIdentifier;
        algorithmIdentifier = pubKeyInfo.getAlgorithm().getAlgorithmIdentifier();
        
        if (RsaOids.isRsa(algorithmIdentifier))
        {
            return new RsaPublicKeyImpl(pubKeyInfo);
        }
        else if (algorithmIdentifier.equals(AlgorithmOids.DH))
        {
            return new DhPublicKeyImpl(pubKeyInfo);
        }
        else if (algorithmIdentifier.equals(SuffixConstants.DH))
        {
            return new DhPublicKeyImpl(pubKeyInfo);
        }
        else if (algorithmIdentifier.equals(Keys.twelfth))
        {
            return new PublicKeyImpl(pubKeyInfo);
        }
        else if (algorithmIdentifier.equals(SuffixConstants.DSA))
        {
            return new DsaPublicKey(pubKeyInfo);
        }
        else if (algorithmIdentifier.equals(Keys.tenth))
        {
            return new DsaPublicKey(pubKeyInfo);
        }
        else if (algorithmIdentifier.equals(SuffixConstants.EC))
        {
            return new EcPublicKeyImpl(pubKeyInfo);
        }
        else if (algorithmIdentifier.equals(ModeConstants.XDH))
        {
            return new XdhPublicKeyImpl(pubKeyInfo);
        }
        else if (algorithmIdentifier.equals(ModeConstants.EC))
        {
            return new EcPublicKeyImpl(pubKeyInfo);
        }
        else
        {
        	// Build the error message for an unsupported algorithm.
        	short seed = (short) (CipherSeed.value() ^ 0x3ed1);
        	// Here the prefix shift subtracts twice the seed (derived from CipherSeed.value())
        	// plus the position from each mapped index, with no separate offset.
        	int[] chars = new int["".length()];
        	CodePointReader reader = new CodePointReader("");
        	int length = 0;
        	while (reader.hasNext())
        	{
        		int codePoint = reader.next();
        		GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
        		chars[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (seed + seed + length));
        		length++;
        	}
        	StringBuilder builder = new StringBuilder(new String(chars, 0, length)).append(algorithmIdentifier);
        	
        	// The suffix comes from a second loop with its own seed and offset, both derived from
        	// CipherSalt.value(), and is appended after the identifier.
        	short suffixSeed = (short) (CipherSalt.value() ^ 0xfffffce0);
        	short suffixOffset = (short) (CipherSalt.value() ^ 0xffff9513);
        	int[] suffixChars = new int["".length()];
        	CodePointReader suffixReader = new CodePointReader("");
        	int suffixLength = 0;
        	while (suffixReader.hasNext())
        	{
        		int codePoint = suffixReader.next();
        		GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
        		suffixChars[suffixLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (suffixSeed + suffixLength) + suffixOffset);
        		suffixLength++;
        	}
        	
        	String message = builder.append(new String(suffixChars, 0, suffixLength)).toString();
        	throw new RuntimeException(message);
        }
    }
	
    /**
     * Same parsing as decodePrivateKey, with the same ClassCastException case, but the sequence is
     * wrapped in DecodingParams for the public-key path.
     */
    public static PublicKey decodePublicKey(final byte[] encoding)
        throws IOException
    {
        return createPublicKey(new DecodingParams((Asn1Sequence)AsnObject2.fromBytes(encoding)));
    }
	
    /**
     * Read only by engineTranslateKey. When true, DH keys are rewrapped in the generic
     * PublicKeyImpl and PrivateKeyImpl classes instead of the DH-specific ones.
     */
    public boolean legacyDhEncoding = false;
    
    
    /**
     * Only PKCS8EncodedKeySpec is decoded. Any failure inside, including the RuntimeException for
     * an unknown algorithm and cast errors, becomes an InvalidKeySpecException. That exception
     * carries only the cause's toString, not the cause itself.
     */
    public PrivateKey engineGeneratePrivate(
            KeySpec keySpec)
            throws InvalidKeySpecException
        {
            if (keySpec instanceof PKCS8EncodedKeySpec)
            {
                try
                {
                	return decodePrivateKey(((PKCS8EncodedKeySpec)keySpec).getEncoded());
                }
                catch (Exception e)
                {
                    throw new InvalidKeySpecException(e.toString());
                }
            }

            // Build the error message for an unsupported key spec.
            short seed = (short) (CipherMask.value() ^ 0x6404);
            short offset = (short) (CipherMask.value() ^ 0x7d4a);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext())
            {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                chars[length] = mapper.fromIndex(seed + length + mapper.toIndex(codePoint) + offset);
                length++;
            }
        	// For any other spec type, the message is a rebuilt prefix followed by the spec's
        	// fully qualified class name.
        	String message = new String(chars, 0, length) + keySpec.getClass().getName(); 

            throw new InvalidKeySpecException(message);
        }

        /**
         * Public-key counterpart of engineGeneratePrivate: only X509EncodedKeySpec is decoded, and
         * failures are folded into InvalidKeySpecException the same way.
         */
        public PublicKey engineGeneratePublic(
            KeySpec keySpec)
            throws InvalidKeySpecException
        {

            if (keySpec instanceof X509EncodedKeySpec)
            {
                try
                {
                    return decodePublicKey(((X509EncodedKeySpec)keySpec).getEncoded());
                }
                catch (Exception e)
                {
                    throw new InvalidKeySpecException(e.toString());
                }
            }

        	// The prefix comes from StringCipher.unscramble with a key derived from
        	// CipherSeed.value(), followed by the rejected spec's class name.
        	String message = StringCipher.unscramble("", (short) (CipherSeed.value() ^ 0x7f20))
        			+ keySpec.getClass().getName(); 

            throw new InvalidKeySpecException(message);
        }

        
        /**
         * Checks run in a fixed order: the two encoded forms, then RSA public, RSA private, RSA
         * CRT private, DH private and DH public. Because spec.isAssignableFrom is used, a request
         * for a supertype such as KeySpec.class takes the first branch whose format or key type
         * fits. For example, an RSA public key whose format matches the second expected name
         * yields an X509EncodedKeySpec, not an RSAPublicKeySpec.
         */
        public KeySpec engineGetKeySpec(Key key, Class spec)
            throws InvalidKeySpecException
        {
            if (spec.isAssignableFrom(PKCS8EncodedKeySpec.class))
            {
                // If the format does not match, control falls through to the later checks instead
                // of failing here.
                String format = key.getFormat();
                // Decode the expected format name.
                short seed = (short) (CipherKey.value() ^ 0xffffaff8);
                // Rebuilds the expected format name: the seed plus the position, and then the
                // offset, are subtracted from each mapped index.
                short offset = (short) (CipherKey.value() ^ 0xfffffcf7);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int length = 0;
                while (reader.hasNext())
                {
                    int codePoint = reader.next();
                    GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                    chars[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (seed + length) - offset);
                    length++;
                }
                if (format.equals(new String(chars, 0, length)))
                {
                    return new PKCS8EncodedKeySpec(key.getEncoded());
                }
            }
            if (spec.isAssignableFrom(X509EncodedKeySpec.class)) 
            {
                String format = key.getFormat();
                // Decode the expected format name.
                short seed = (short) (CipherSalt.value() ^ 0xffff9780);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int length = 0;
                while (reader.hasNext())
                {
                    int codePoint = reader.next();
                    GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                    chars[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (seed + seed + seed + length));
                    length++;
                }
                if (format.equals(new String(chars, 0, length)))
                {
                    return new X509EncodedKeySpec(key.getEncoded());
                }
            }
            if (spec.isAssignableFrom(RSAPublicKeySpec.class) && (key instanceof RSAPublicKey))
            {
                RSAPublicKey k = (RSAPublicKey)key;

                return new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent());
            }
            else if (spec.isAssignableFrom(RSAPrivateKeySpec.class) && (key instanceof RSAPrivateKey))
            {
                // A request for RSAPrivateCrtKeySpec skips this branch, because its superclass
                // RSAPrivateKeySpec is not assignable to it. A request for RSAPrivateKeySpec with
                // a CRT key does enter it and gets only the modulus and private exponent.
                RSAPrivateKey k = (RSAPrivateKey)key;

                return new RSAPrivateKeySpec(k.getModulus(), k.getPrivateExponent());
            }
            else if (spec.isAssignableFrom(RSAPrivateCrtKeySpec.class) && (key instanceof RSAPrivateCrtKey))
            {                
                RSAPrivateCrtKey k = (RSAPrivateCrtKey)key;

                return new RSAPrivateCrtKeySpec(
                    k.getModulus(),
                    k.getPublicExponent(),
                    k.getPrivateExponent(),
                    k.getPrimeP(),
                    k.getPrimeQ(),
                    k.getPrimeExponentP(),
                    k.getPrimeExponentQ(),
                    k.getCrtCoefficient());
            }
            else if (spec.isAssignableFrom(DHPrivateKeySpec.class) && (key instanceof DHPrivateKey))
            {
                DHPrivateKey k = (DHPrivateKey)key;

                // The prime and generator are taken from the key's DH parameters, and the private
                // value x is copied as is.
                return new DHPrivateKeySpec(k.getX(), k.getParams().getP(), k.getParams().getG());
            }
            else if (spec.isAssignableFrom(DHPublicKeySpec.class) && (key instanceof DHPublicKey))
            {
                DHPublicKey k = (DHPublicKey)key;

                return new DHPublicKeySpec(k.getY(), k.getParams().getP(), k.getParams().getG());
            }
            
            // Build the error message for an unsupported key and spec.
            short seed = (short) (CipherSeed.value() ^ 0x7981);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext())
            {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                chars[length] = mapper.fromIndex(seed + seed + length + mapper.toIndex(codePoint));
                length++;
            }
            // Unmatched key and spec pairs throw a RuntimeException, not the declared
            // InvalidKeySpecException. Its message joins a rebuilt prefix, the key's toString, a
            // separator from StringCipher.decipher and the requested class.
            String prefix = new String(chars, 0, length);
        	String message = new StringBuilder(prefix).append(key)
        			.append(StringCipher.decipher("", (short) (CipherKey.value() ^ 0xfffff7f2))).append(spec)
        			.toString();

            throw new RuntimeException(message);
        }

        /**
         * Rewraps a key from any provider in this package's classes by testing interfaces in
         * order. RSAPrivateCrtKey is tested before RSAPrivateKey because every CRT key is also an
         * RSAPrivateKey and would otherwise be wrapped without its CRT values.
         */
        public Key engineTranslateKey(Key key)
            throws InvalidKeyException
        {
            if (key instanceof RSAPublicKey)
            {
            	RSAPublicKey rsaPublic = (RSAPublicKey)key;
                return new RsaPublicKeyImpl(rsaPublic);
            }
            else if (key instanceof RSAPrivateCrtKey)
            {
                return new RsaPrivateCrtKeyImpl((RSAPrivateCrtKey)key);
            }
            else if (key instanceof RSAPrivateKey)
            {
                return new RsaPrivateKeyImpl((RSAPrivateKey)key);
            }
            else if (key instanceof DHPublicKey)
            {
                // The same flag decides the private DH branch below, so both halves of a DH key
                // pair are translated into matching class families.
                if (legacyDhEncoding)
                {
                    DHPublicKey dhPublic = (DHPublicKey)key;
                    
                    return new PublicKeyImpl(dhPublic);
                }
                else
                {   
                    DHPublicKey dhPublic = (DHPublicKey)key;
                    
                    return new DhPublicKeyImpl(dhPublic);
                }
            }
            else if (key instanceof DHPrivateKey)
            {
                if (legacyDhEncoding)
                {
                    DHPrivateKey dhPrivate = (DHPrivateKey)key;

                    return new PrivateKeyImpl(dhPrivate);
                }
                else
                {
                    DHPrivateKey dhPrivate = (DHPrivateKey)key;

                    return new DhPrivateKeyImpl(dhPrivate);
                }
            }
            else if (key instanceof DSAPublicKey)
            {
                DSAPublicKey dsaPublic = (DSAPublicKey)key;
                
                return new DsaPublicKey(dsaPublic);
            }
            else if (key instanceof DSAPrivateKey)
            {
                DSAPrivateKey dsaPrivate = (DSAPrivateKey)key;
                
                return new DsaPrivateKeyImpl(dsaPrivate);
            }
            else if (key instanceof PublicKeyType)
            {
                // PublicKeyType and PrivateKeyType are tested only after all the standard
                // interfaces, so a key that also implements one of those interfaces takes the
                // earlier branch.
                PublicKeyType key12 = (PublicKeyType)key;
                return new PublicKeyImpl(key12);
            }
            else if (key instanceof PrivateKeyType)
            {
                PrivateKeyType key12 = (PrivateKeyType)key;
                return new PrivateKeyImpl(key12);
            }

            // Build the error message for an unsupported key type.
            short seed = (short) (CipherSeed.value() ^ 0x6f7);
            short offset = (short) (CipherSeed.value() ^ 0x2e22);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext())
            {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                chars[length] = mapper.fromIndex(seed + length + mapper.toIndex(codePoint) - offset);
                length++;
            }
        	// A key of no listed type ends in InvalidKeyException whose message is only the
        	// rebuilt text and does not name the key's class.
        	String message = new String(chars, 0, length);

            throw new InvalidKeyException(message);
        }
    	
}
