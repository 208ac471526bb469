/*
 * Pairs an AlgorithmIdentifier with optional AlgorithmParams3 and converts between that pair and
 * its ASN.1 form. Instances come from an encoded sequence, from direct values, or through
 * getInstance, which normalizes any input. toValue writes the identifier first and adds the
 * parameters only when they are present.
 */
package app.core;

public class ParamsHolder3
        extends AsnObject {
    private AlgorithmIdentifier key;
    private AlgorithmParams3 parameters;
    public ParamsHolder3(Asn1Sequence params) {
        // Element 0 must be an AlgorithmIdentifier, or this cast throws ClassCastException.
        this.key = (AlgorithmIdentifier) params.getObjectAt(0);
        // A one-element sequence leaves parameters null, and toValue then omits them.
        if (params.size() > 1) {
            this.parameters = params.getObjectAt(1);
        }
    }
    public ParamsHolder3(AlgorithmIdentifier encryptionAlgorithmIdentifier) {
        this(encryptionAlgorithmIdentifier, null);
    }
    public ParamsHolder3(AlgorithmIdentifier encryptionAlgorithmIdentifier, AlgorithmParams3 algorithmParameters) {
        this.key = encryptionAlgorithmIdentifier;
        this.parameters = algorithmParameters;
    }
    public static ParamsHolder3 getInstance(Object o) {
        // Existing instances and null are returned unchanged, so getInstance(null) yields null
        // rather than throwing.
        if (o instanceof ParamsHolder3 || o == null) {
            return (ParamsHolder3) o;
        }
        if (o instanceof Asn1Sequence) {
            return new ParamsHolder3((Asn1Sequence) o);
        }
short decodeKey = (short) (KeySourceD.nextValue() ^ 0xffffcd08);
short decodeKey1 = (short) (KeySourceD.nextValue() ^ 0xffff953b);
int[] modified = new int[""
        .length()];
CodePointReader reader = new CodePointReader("");
int i = 0;
while (reader.hasNext()) {
        int codePoint = reader.nextCodePoint();
        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
        modified[i] = decoder.transform(decodeKey + i + decoder.shiftFor(codePoint) - decodeKey1);
        i++;
}
        // Any other type, such as a plain AlgorithmIdentifier, is rejected with an
        // IllegalArgumentException whose message is built above.
        throw new IllegalArgumentException(new String(modified, 0, i));
    }
    public AlgorithmParams3 getParameters() {
        return parameters;
    }
    public AlgorithmIdentifier getKey() {
        return key;
    }
    @Override
    public Asn1Primitive toValue() {
        AsnVector v = new AsnVector();
        v.add(this.key);
        if (this.parameters != null) {
            v.add(this.parameters);
        }
        return new AsnSet(v);
    }
}
