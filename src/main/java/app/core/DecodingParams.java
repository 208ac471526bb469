/*
 * Holds an algorithm identifier and a tagged public-key value. It is parsed from a two-element
 * sequence or built directly from a key object or raw bytes. getInstance returns an existing
 * instance as is, parses any other non-null object as a sequence, and returns null for null.
 * toValue writes the two parts out in the same order they are read. getParsedPublicKey turns the
 * stored key bytes into an ASN.1 object on demand.
 */
package app.core;

import java.io.IOException;
import java.util.Enumeration;

public class DecodingParams extends AsnObject
{
    private NamePattern  algorithm;
    private AsnTaggedOptional publicKey;

    public DecodingParams(
        Asn1Sequence  seq)
    {
        // Only a sequence of exactly two elements is accepted, and it is read positionally:
        // algorithm first, then public key. Any other size throws IllegalArgumentException with
        // the actual size appended to the message.
        if (seq.size() == 2)
        {
            Enumeration e = seq.getObjects();

            algorithm = NamePattern.from(e.nextElement());
            publicKey = AsnTaggedOptional.getInstance(e.nextElement());
        }
        else
        {
            // The message text is rebuilt by moving each code point offset back by three times k1
            // plus its index.
            final short k1 = (short) (KeyProviderD.nextLong() ^ 0xffffcb9d);
            int[] codePoints = new int["".length()];
            EncodedText text = new EncodedText("");
            int i = 0;
            while (text.hasNext())
            {
                int codePoint = text.next();
                CharCodec codec = CharCodec.of(codePoint);
                codePoints[i] = codec.fromOffset(codec.toOffset(codePoint) - (k1 + k1 + k1 + i));
                i++;
            }
            String msg = new String(codePoints, 0, i);
            throw new IllegalArgumentException(msg + seq.size());
        }
    }

    public DecodingParams(
        NamePattern  algorithm,
        AlgorithmParams3  publicKey)
    {
        this.publicKey = new AsnTaggedOptional(publicKey);
        this.algorithm = algorithm;
    }

    public DecodingParams(
        NamePattern  algorithm,
        byte[]            publicKey)
    {
        this.publicKey = new AsnTaggedOptional(publicKey);
        this.algorithm = algorithm;
    }

    public static DecodingParams getInstance(
        TaggedInput              obj,
        boolean                         explicit)
    {
        // The tagged object and the explicit flag go to Asn1Sequence.getTagged, and the resulting
        // sequence is then parsed like any other.
        return getInstance(Asn1Sequence.getTagged(obj, explicit));
    }

    public static DecodingParams getInstance(
        Object  obj)
    {
        if (obj instanceof DecodingParams)
        {
            return (DecodingParams)obj;
        }
        else if (obj != null)
        {
            return new DecodingParams(Asn1Sequence.getInstance(obj));
        }

        return null;
    }

    /**
     * Builds the encodable form holding the algorithm and the public key data.
     */
    @Override
    public AsnPrimitive toValue()
    {
        AsnVector v = new AsnVector();

        // The algorithm is added before the key, matching the order the sequence constructor
        // expects.
        v.add(algorithm);
        v.add(publicKey);

        return new AsnSet(v);
    }

    public NamePattern getAlgorithm()
    {
        return algorithm;
    }

    /**
     * Parses the public key bytes into an ASN.1 object.
     *
     * @return the public key object, parsed into the appropriate type.
     * @throws IOException on parsing errors.
     */
    public AsnPrimitive getParsedPublicKey()
        throws IOException
    {
        // The bytes are parsed again on every call, so malformed key data surfaces here as an
        // IOException rather than at construction.
        return new DerStream(publicKey.getBytes()).readObject();
    }

    public AsnTaggedOptional getPublicKeyData()
    {
        return publicKey;
    }
}
