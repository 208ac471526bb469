/*
 * Wraps one ASN.1 primitive that may be an AlgorithmIdentifier, a NullKey or another value. The
 * two is-form methods test its runtime type, and toValue returns it unchanged. getInstance accepts
 * an existing holder, a primitive or a tagged object.
 */
package app.core;

public class KeyInfoHolder
    extends AsnObject
    implements Encodable
{
    private Asn1Primitive value = null;

    public KeyInfoHolder(Asn1Primitive v)
    {
        value = v;
    }

    public KeyInfoHolder(ConnectionParams cth)
    {
        // Converts the connection params once, at construction; later changes to cth do not affect
        // the stored value.
        value = cth.toPrimitive();
    }

    public KeyInfoHolder(AlgorithmIdentifier id)
    {
        value = id;
    }

    public static KeyInfoHolder getInstance(TaggedInput f, boolean explicit)
    {
        // The explicit flag is not used; the tagged object's contents are always unwrapped and
        // converted.
        return getInstance(f.getObject());
    }

    public static KeyInfoHolder getInstance(Object obj)
    {
        // Null passes through as null, and an existing holder is returned as is.
        if (obj == null || obj instanceof KeyInfoHolder)
        {
            return (KeyInfoHolder)obj;
        }
        else if (obj instanceof Asn1Primitive)
        {
            return new KeyInfoHolder((Asn1Primitive)obj);
        }

        throw new IllegalArgumentException(StringCipher.decipher("", (short)(KeyProvider.nextInt() ^ 0x5f5b), (short)(KeyProvider.nextInt() ^ 0x1246)));
    }

    public boolean isPrivateForm()
    {
        // True only when the wrapped value is an AlgorithmIdentifier, such as one given to the
        // third constructor.
        return value instanceof AlgorithmIdentifier;
    }

    public boolean isEncryptedForm()
    {
        return value instanceof NullKey;
    }

    public Asn1Primitive getValue()
    {
        return value;
    }

    @Override
    public Asn1Primitive toValue()
    {
        return value;
    }
}
