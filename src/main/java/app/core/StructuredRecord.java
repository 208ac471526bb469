/*
 * Models a sequence of version, serial number and signature followed by up to two optional
 * explicitly tagged parts, validity under tag 0 and extensions under tag 1. It is built either
 * from a parsed Asn1Sequence, through fromObject or fromTagged, or from its five parts, and
 * toValue writes the parts back in the same order with the optional ones wrapped in their tags.
 */
package app.core;

public class StructuredRecord extends AsnObject {

    private Version version;
    private SerialNumber serialNumber;
    private OptionSpec signature;
    private OptionSpec validity;
    private ExtensionSet extensions;

    public StructuredRecord(Asn1Sequence seq) {
        // The first three positions are mandatory and read by index.
        this.version = Version.getInstance(seq.getObjectAt(0));
        this.serialNumber = SerialNumber.getInstance(seq.getObjectAt(1));
        this.signature = (OptionSpec) seq.getObjectAt(2);

        TaggedInput taggedInput;
        // With five or more elements, position 3 is taken as validity and position 4 as extensions
        // without checking their tags.
        if (seq.size() > 4) {
            validity = OptionSpec.getInstance((TaggedInput) seq.getObjectAt(3), true);
            taggedInput = (TaggedInput) seq.getObjectAt(4);
        } else if (seq.size() > 3) {
            // With exactly four elements, the fourth is validity if tagged 0 and is otherwise
            // treated as extensions.
            taggedInput = (TaggedInput) seq.getObjectAt(3);
            if (0 == taggedInput.getTagNo()) {
                validity = OptionSpec.getInstance(taggedInput, true);
                return;
            }
        } else {
            // With three elements both optional parts stay null.
            return;
        }
        // Reached for five or more elements, or for four with a tag other than 0.
        extensions = ExtensionSet.getInstance(taggedInput, true);
    }

    public StructuredRecord(
            final Version version,
            final SerialNumber serialNumber,
            final OptionSpec signature,
            final OptionSpec validity,
            final ExtensionSet extensions) {
        this.version = version;
        this.serialNumber = serialNumber;
        this.signature = signature;
        this.validity = validity;
        this.extensions = extensions;
    }

    public static StructuredRecord fromTagged(TaggedInput taggedInput, boolean explicit) {
        // Unwraps the tagged object into a sequence, explicitly or implicitly as the flag says,
        // then parses it.
        return fromObject(Asn1Sequence.getInstance(taggedInput, explicit));
    }

    public static StructuredRecord fromObject(final Object obj) {
        // null and existing instances are returned unchanged.
        if (null == obj || obj instanceof StructuredRecord) {
            return (StructuredRecord) obj;
        } else if (obj instanceof Asn1Sequence) {
            return new StructuredRecord((Asn1Sequence) obj);
        }
        // decode the error message prefix
        short key = (short) (SeedKeys.key() ^ 0x27f5);
        short key2 = (short) (SeedKeys.key() ^ 0x2e8f);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            // Each code point moves down within its character class by both keys plus its index.
            codes[i] = mapper.fromOffset(mapper.toOffset(codePoint) - (key + i) - key2);
            i++;
        }
        // The message is the decoded prefix followed by the rejected object's class name.
        throw new IllegalArgumentException(new StringBuilder().append(new String(codes, 0, i))
                .append(obj.getClass().getName()).toString());
    }

    public Version getVersion() {
        return this.version;
    }

    public ExtensionSet getExtensions() {
        return extensions;
    }

    @Override
    public Asn1Primitive toValue() {
        // Parts are added in the same order the sequence constructor reads them.
        final AsnVector result = new AsnVector();
        result.add(version);
        result.add(serialNumber);
        result.add(signature);
        if (null != validity) {
            // Optional parts are written under explicit tags 0 and 1 and left out when null, which
            // the parsing constructor maps back by element count and tag.
            result.add(new TaggedElement(true, 0, validity));
        }
        if (null != extensions) {
            result.add(new TaggedElement(true, 1, extensions));
        }
        // The parts are returned as an AsnSet built from the vector.
        return new AsnSet(result);
    }

    public OptionSpec getSignature() {
        return signature;
    }

    public SerialNumber getSerialNumber() {
        return serialNumber;
    }

    public OptionSpec getValidity() {
        return this.validity;
    }

}
