/*
 * Models an ASN.1 structure that holds a version, a digest algorithm and, optionally, key info, a
 * serial number, flags and a set of extensions tagged with number 0. An instance comes either from
 * the public constructor, which fixes the version at 1, or from parsing a sequence. toValue
 * encodes the fields that are present back in a fixed order.
 */
package app.core;

public class ExtensionBlock extends AsnObject {
    public ASN1Integer version;
    public DigestAlgorithm digestAlgorithm;
    public AlgorithmIdentifier keyInfo;
    public ASN1Integer serialNumber;
    public PrivateTag flags;
    public ExtensionSet extensionsData;

    /**
     * Returns null or an existing instance unchanged and parses a sequence. Any other type raises
     * IllegalArgumentException, and its message embeds the class name of the offending object.
     */
    public static ExtensionBlock getInstance(Object obj) {
        if (obj == null || (obj instanceof ExtensionBlock)) {
            return (ExtensionBlock) obj;
        }
        if (obj instanceof Asn1Sequence) {
            return new ExtensionBlock((Asn1Sequence) obj);
        }
        {
            // The prefix of the exception message is built by shifting each code point of the
            // literal by a key-derived amount plus its position. The suffix below is built the
            // same way with its own key.
            short key = (short) (KeyProviderD.key() ^ 0xffffa8db);
            int[] codes = new int[""
                    .length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index;
            for (index = 0; iterator.hasNext(); ++index) {
                int codePoint = iterator.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                codes[index] = decoder.fromIndex(decoder.toIndex(codePoint) - (key + key + key + index));
            }

            String prefix = new String(codes, 0, index);
            StringBuilder message = (new StringBuilder(prefix)).append(obj.getClass().getName());
            short suffixKey = (short) (KeySourceD.key() ^ 0xffff9c3d);
            int[] suffixCodes = new int[""
                    .length()];
            CodePointIterator suffixIterator = new CodePointIterator("");
            int suffixIndex;
            for (suffixIndex = 0; suffixIterator.hasNext(); ++suffixIndex) {
                int codePoint = suffixIterator.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                codes = suffixCodes;
                suffixCodes[suffixIndex] = decoder.fromIndex(suffixKey + suffixKey + suffixIndex + decoder.toIndex(codePoint));
            }

            String suffix = new String(suffixCodes, 0, suffixIndex);
            throw new IllegalArgumentException(message.append(suffix).toString());
        }
    }

    public ASN1Integer getSerialNumber() {
        return this.serialNumber;
    }


    public DigestAlgorithm getDigestAlgorithm() {
        return this.digestAlgorithm;
    }

    @Override
    public Asn1Primitive toValue() {
        // Elements go in as version, digest algorithm, key info, serial number, flags and
        // extensions. Optional fields that are absent are skipped, and flags are written only when
        // hasValue reports content. The result is encoded as a set.
        AsnVector vector = new AsnVector();
        vector.add(this.version);
        vector.add(this.digestAlgorithm);
        AlgorithmIdentifier keyInfo = this.keyInfo;
        if (keyInfo != null) {
            vector.add(keyInfo);
        }

        ASN1Integer serialNumber = this.serialNumber;
        if (serialNumber != null) {
            vector.add(serialNumber);
        }

        PrivateTag flags = this.flags;
        if (flags != null && flags.hasValue()) {
            vector.add(this.flags);
        }

        ExtensionSet extensionsData = this.extensionsData;
        if (extensionsData != null) {
            // The extensions are wrapped with tag number 0 and a false flag, which matches the
            // false that the parsing constructor passes to ExtensionSet.getInstance when it reads
            // tag 0.
            vector.add(new TaggedElement(false, 0, extensionsData));
        }

        return new AsnSet(vector);
    }

    public AlgorithmIdentifier getKeyInfo() {
        return this.keyInfo;
    }

    public PrivateTag getFlags() {
        return this.flags;
    }

    public ASN1Integer getVersion() {
        return this.version;
    }

    public ExtensionSet getExtensionsData() {
        return this.extensionsData;
    }


    public ExtensionBlock(DigestAlgorithm digestAlgorithm, AlgorithmIdentifier keyInfo, ASN1Integer serialNumber, PrivateTag flags, ExtensionSet extensionsData) {
        this.version = new ASN1Integer(1);
        this.digestAlgorithm = digestAlgorithm;
        this.keyInfo = keyInfo;
        this.serialNumber = serialNumber;
        this.flags = flags;
        this.extensionsData = extensionsData;
    }

    /**
     * Positions 0 and 1 must hold the version and the digest algorithm, so the sequence needs at
     * least two elements.
     */
    public ExtensionBlock(Asn1Sequence sequence) {
        int count = sequence.size();
        this.version = ASN1Integer.getInstance(sequence.getObjectAt(0));
        this.digestAlgorithm = DigestAlgorithm.getInstance(sequence.getObjectAt(1));

        // Later elements are recognised by runtime type, not position, so their order is free. A
        // repeated type overwrites the earlier value, unknown types are skipped, and tagged
        // elements with a number other than 0 are ignored.
        for (int i = 2; i < count; ++i) {
            if (sequence.getObjectAt(i) instanceof AlgorithmIdentifier) {
                this.keyInfo = AlgorithmIdentifier.getInstance(sequence.getObjectAt(i));
            } else if (sequence.getObjectAt(i) instanceof ASN1Integer) {
                this.serialNumber = ASN1Integer.getInstance(sequence.getObjectAt(i));
            } else if (sequence.getObjectAt(i) instanceof PrivateTag) {
                this.flags = PrivateTag.getInstance(sequence.getObjectAt(i));
            } else if (sequence.getObjectAt(i) instanceof TaggedInput) {
                TaggedInput tagged = (TaggedInput) sequence.getObjectAt(i);
                if (tagged.getTagNo() == 0) {
                    this.extensionsData = ExtensionSet.getInstance(tagged, false);
                }
            }
        }

    }
}
