/*
 * Holds up to three optional ASN.1 fields: version, parameters and privateKey. They are converted
 * to and from implicitly tagged elements numbered 0, 1 and 2. The sequence constructor accepts the
 * tagged elements in any order, and toValue writes back only the non-null fields, in tag order,
 * inside an AsnSet. Two constructors fill version with a digest of a public key's octets, and the
 * others take raw bytes, a curve identifier and an integer directly. getInstance resolves an
 * existing instance, a sequence or an ExtensionRecord to this type.
 */
package app.core;

import java.math.BigInteger;
import java.util.Enumeration;

public class EcKeyInfo extends AsnObject
{
    public ApplicationTag              version;

    public ObjectIdentifier        parameters;

    public ASN1Integer         privateKey;

    /**
     * Every element must be tagged. Tag numbers outside 0 to 2 throw IllegalArgumentException, and
     * a repeated tag overwrites the earlier field. Fields whose tag is absent stay null.
     */
    public EcKeyInfo(
            Asn1Sequence  seq)
    {
        Enumeration    e = seq.getObjects();

        while (e.hasMoreElements())
        {
            TaggedInput o = TaggedInput.getInstance(e.nextElement());

            switch (o.getTagNo())
            {
                case 0:
                    // The false argument selects implicit tagging, so the inner value is read
                    // under the context tag rather than its own.
                    this.version = ApplicationTag.getInstance(o, false);
                    break;
                case 1:
                    this.parameters = ObjectIdentifier.getInstance(o, false);
                    break;
                case 2:
                    this.privateKey = ASN1Integer.getInstance(o, false);
                    break;
                default:
                    throw new IllegalArgumentException(StringDecoder.decodeError("", (short) (KeyProvider.nextInt() ^ 0x6076), (short) (KeyProvider.nextInt() ^ 0x5278)));

            }
        }
    }

    public EcKeyInfo(
            DecodingParams                       publicKey)
    {
        // The output buffer is sized to the digest's output length, so doFinal fills it exactly.
        // Only version is set here, so parameters and privateKey stay null.
        Digest3  digest = new DefaultDigest();
        byte[]                key = new byte[digest.getDigestSize()];
        byte[]                b = publicKey.getPublicKeyData().getOctets();

        digest.update(b, 0, b.length);
        digest.doFinal(key, 0);

        this.version = new SettingsFrame(key);
    }

    /**
     * Uses the same digest of the public key as the single-argument constructor. The value passed
     * as orderBitLength ends up stored as privateKey.
     */
    public EcKeyInfo(
            DecodingParams                    publicKey,
            ObjectIdentifier    params,
            BigInteger          orderBitLength)
    {
        Digest3  digest = new DefaultDigest();
        byte[]                key = new byte[digest.getDigestSize()];
        byte[]                b = publicKey.getPublicKeyData().getOctets();

        digest.update(b, 0, b.length);
        digest.doFinal(key, 0);

        this.version = new SettingsFrame(key);
        this.parameters = ObjectIdentifier.getInstance(params.toValue());
        this.privateKey = new ASN1Integer(orderBitLength);
    }

    /**
     * With version null, toValue emits only tags 1 and 2.
     */
    public EcKeyInfo(
            ObjectIdentifier    curveOid,
            BigInteger          priv)

    {
        this.version = null;
        this.parameters = ObjectIdentifier.getInstance(curveOid.toValue());
        this.privateKey = new ASN1Integer(priv);
    }

    /**
     * Only version is set, so toValue emits tag 0 alone.
     */
    public EcKeyInfo(
            byte[]  encoding)

    {
        this.version = new SettingsFrame(encoding);
        this.parameters = null;
        this.privateKey = null;
    }

    public EcKeyInfo(
            byte[]              encoding,
            ObjectIdentifier    curveOid,
            BigInteger          priv)

    {
        this.version = new SettingsFrame(encoding);
        this.parameters = ObjectIdentifier.getInstance(curveOid.toValue());
        this.privateKey = new ASN1Integer(priv);
    }

    public static EcKeyInfo getInstance(
            TaggedInput    obj,
            boolean             explicit)
    {
        return getInstance(Asn1Sequence.getInstance(obj, explicit));
    }

    /**
     * The checks run in order. The value parsed from an ExtensionRecord is fed back into
     * getInstance, so it may resolve as a sequence or as another record. A null argument fails
     * every instanceof test and then throws NullPointerException at obj.getClass().
     */
    public static EcKeyInfo getInstance(
            Object   obj)
    {
        if (obj instanceof EcKeyInfo)
        {
            return (EcKeyInfo)obj;
        }

        if (obj instanceof Asn1Sequence)
        {
            return new EcKeyInfo((Asn1Sequence)obj);
        }

        if (obj instanceof ExtensionRecord)
        {
            ExtensionRecord   octs = (ExtensionRecord)obj;

            return getInstance(ExtensionRecord.parseValue(octs));
        }

        // The error prefix adds keyShift1, the index, the raw shift and keyShift2 for each code
        // point. The rejected object's class name is appended after it.
        short keyShift1 = (short) (KeySourceD.nextKey() ^ 0xffffe643);
        short keyShift2 = (short) (KeySourceD.nextKey() ^ 0xffffe60a);
        int[] codePointsTemp = new int["".length()];
        CodePointIterator iter = new CodePointIterator("");
        int cpStoreIndex = 0;
        while (iter.hasNext())
        {
            int codePoint = iter.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            int rawValue = decoder.shiftFor(codePoint);
            codePointsTemp[cpStoreIndex] = decoder.transform(keyShift1 + cpStoreIndex + rawValue + keyShift2);
            cpStoreIndex++;
        }

        throw new IllegalArgumentException(new String(codePointsTemp, 0, cpStoreIndex) + obj.getClass().getName());
    }

    public ObjectIdentifier getParameters()
    {
        return parameters;
    }

    @Override
    public Asn1Primitive toValue()
    {
        // Empty fields are skipped, so the output has zero to three elements, always in tag order
        // 0, 1, 2.
        AsnVector  v = new AsnVector();

        if (version != null)
        {
            v.add(new TaggedElement(false, 0, version));
        }

        if (parameters != null)
        {
            v.add(new TaggedElement(false, 1, parameters));
        }

        if (privateKey != null)
        {
            v.add(new TaggedElement(false, 2, privateKey));
        }

        return new AsnSet(v);
    }

    public BigInteger getPrivateKeyValue()
    {
        // Returns null when no private key is held, rather than throwing.
        return privateKey != null ? privateKey.getValue() : null;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        // --- Prefix ---
        String baseUtf16;
        int keyValueInt;
        short keyValueShort;
        int length;
        int[] codePointsTemp;
        int cpStoreIndex;

        baseUtf16 = "";
        keyValueInt = SeedKeys.nextKey();
        // The prefix adds keyValueShort and the index to each raw shift. For example, raw 20, key
        // 4 and index 3 give 27.
        keyValueShort = (short) (keyValueInt ^ 0x2D9B);
        length = baseUtf16.length();
        codePointsTemp = new int[length];
        cpStoreIndex = 0;

        CodePointIterator iter1 = new CodePointIterator(baseUtf16);
        while (iter1.hasNext()) {
            int codePoint = iter1.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);

            int rawValue = decoder.shiftFor(codePoint);
            int calculatedIntValue = rawValue + keyValueShort + cpStoreIndex ;
            codePointsTemp[cpStoreIndex] = decoder.transform(calculatedIntValue);
            cpStoreIndex++;
        }
        String part1 = new String(codePointsTemp, 0, cpStoreIndex);
        result.append(part1);

        // --- Contents of version ---
        result.append(version.getContents());

        // --- Suffix ---
        baseUtf16 = "";
        keyValueInt = SeedKeys.nextKey();
        // The suffix subtracts keyValueShort, the index and a second key, keyValueShift. For
        // example, raw 40 with keys 5 and 2 at index 1 gives 40-6-2 = 32. The version contents are
        // appended between prefix and suffix, so toString throws NullPointerException when version
        // is null.
        keyValueShort = (short) (keyValueInt ^ 0x0FCE);
        short keyValueShift = (short) (SeedKeys.nextKey() ^ 0x6175);
        length = baseUtf16.length();
        codePointsTemp = new int[length];
        cpStoreIndex = 0;

        CodePointIterator iter3 = new CodePointIterator(baseUtf16);
        while (iter3.hasNext()) {
            int codePoint = iter3.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);

            int rawValue = decoder.shiftFor(codePoint);
            int calculatedIntValue = rawValue - (keyValueShort + cpStoreIndex) - keyValueShift;
            codePointsTemp[cpStoreIndex] = decoder.transform(calculatedIntValue);
            cpStoreIndex++;
        }
        String part3 = new String(codePointsTemp, 0, cpStoreIndex);
        result.append(part3);

        return result.toString();
    }

    public byte[] getVersionBytes() {
        // Unlike toString, this returns null when version is unset.
        return version != null ? version.getContents() : null;
    }
}
