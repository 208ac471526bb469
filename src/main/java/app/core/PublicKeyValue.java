/*
 * Two-element ASN.1 structure holding an AlgorithmIdentifier and a parameters value. It is built
 * from an existing instance or from a sequence read by position, and it is encoded as a set of its
 * two fields. fromObject converts parsed objects into this type.
 */
package app.core;

public class PublicKeyValue extends NamePattern {
    public static final NamePattern fromObject(Object obj) {
        // An existing instance is returned as is, not copied.
        if (obj instanceof PublicKeyValue) {
            return (PublicKeyValue) obj;
        }
        if (obj instanceof Asn1Sequence) {
            return new PublicKeyValue((Asn1Sequence) obj);
        }
        // Every other type ends in IllegalArgumentException naming its class. A null argument
        // fails both instanceof checks and then throws NullPointerException at getClass.
        short next = (short) (KeySourceD.next() ^ (-1470));
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int nextCodePoint = codePointReader.nextCodePoint();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
            int shiftFor = forCodePoint.shiftFor(nextCodePoint);
            iArr[i] = forCodePoint.transform(next + next + i + shiftFor);
            i++;
        }
        String str = new String(iArr, 0, i);
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj.getClass().getName());
        throw new IllegalArgumentException(sb.toString());
    }

    public PublicKeyValue(Asn1Sequence sequence) {
        // Element 0 is cast to AlgorithmIdentifier, so a different type at that position throws
        // ClassCastException. Element 1 becomes the parameters.
        this((AlgorithmIdentifier) sequence.getElement(0), sequence.getElement(1));
    }

    public PublicKeyValue(AlgorithmIdentifier algorithmIdentifier, AlgorithmParams3 algorithmParams3) {
        super(algorithmIdentifier, algorithmParams3);
    }

    @Override
    public Asn1Primitive getEncoding() {
        AsnVector asnVector = new AsnVector();
        // getPattern is added first and getOptions second, and that order fixes the order of the
        // encoded elements.
        asnVector.add(getPattern());
        asnVector.add(getOptions());
        return new AsnSet(asnVector);
    }

    public Asn1Primitive getParameters() {
        // The cast assumes the options value is an Asn1Primitive; any other type throws
        // ClassCastException.
        return (Asn1Primitive) getOptions();
    }
}
