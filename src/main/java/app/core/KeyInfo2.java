/*
 * Holds a curve description made of a field type, a Curve and optional parameter bytes, and
 * converts it to and from ASN.1 objects. The two-argument parsing constructor reads a FieldId plus
 * a sequence of a, b and an optional third element. The Curve constructors infer the field type
 * from the curve's class. toValue writes a, b and the optional parameters back out in that same
 * order.
 */
package app.core;

import java.math.BigInteger;

public class KeyInfo2 extends AsnObject implements SuffixConstants {
    /**
     * Set from the FieldId when parsing, or by resolveKeyType from the curve class. toValue uses
     * it to choose its branch.
     */
    private AlgorithmIdentifier keyType = null;
    private Curve keyParams;
    /**
     * Present only when the parsed sequence has a third element, or when it is passed to the
     * constructor. Otherwise it is null, and toValue then omits it.
     */
    private byte[] parameters;

    public KeyInfo2(FieldId keyInfoVal, Asn1Sequence earpVal) {
        this.keyType = keyInfoVal.getFieldType();
        // For a prime field, the FieldId parameters are an integer. a and b are decoded against
        // that integer before the CurveSpecImpl is built.
        if (this.keyType.equals(PRIME_FIELD)) {
            BigInteger nVal = ((ASN1Integer) keyInfoVal.getParameters()).getValue();
            FieldElementCodec aVal = new FieldElementCodec(nVal, (ApplicationTag) earpVal.getObjectAt(0));
            FieldElementCodec bVal = new FieldElementCodec(nVal, (ApplicationTag) earpVal.getObjectAt(1));
            this.keyParams = new CurveSpecImpl(nVal, aVal.getElement().toBigInteger(), bVal.getElement().toBigInteger());
        } else if (this.keyType.equals(CHARACTERISTIC_TWO_FIELD)) {
            AsnSet binInfoVal = (AsnSet) keyInfoVal.getParameters();
            int mVal = ((ASN1Integer) binInfoVal.getObjectAt(0)).getValue().intValue();
            boolean isTrinomial = ((AlgorithmIdentifier) binInfoVal.getObjectAt(1)).equals(TRINOMIAL_BASIS);
            AlgorithmParams3 kValM = binInfoVal.getObjectAt(2);
            // For the trinomial basis, k2 and k3 stay 0 and are passed to the codecs and to
            // BinaryCurve as 0.
            int k1Val = 0;
            int k2Val = 0;
            int k3Val = 0;
            if (isTrinomial) {
                k1Val = ((ASN1Integer) kValM).getValue().intValue();
            } else {
                AsnSet kVal = (AsnSet) kValM;
                k1Val = ((ASN1Integer) kVal.getObjectAt(0)).getValue().intValue();
                k2Val = ((ASN1Integer) kVal.getObjectAt(1)).getValue().intValue();
                k3Val = ((ASN1Integer) kVal.getObjectAt(2)).getValue().intValue();
            }
            FieldElementCodec afVal = new FieldElementCodec(mVal, k1Val, k2Val, k3Val, (ApplicationTag) earpVal.getObjectAt(0));
            FieldElementCodec bfVal = new FieldElementCodec(mVal, k1Val, k2Val, k3Val, (ApplicationTag) earpVal.getObjectAt(1));
            this.keyParams = new BinaryCurve(mVal, k1Val, k2Val, k3Val, afVal.getElement().toBigInteger(), bfVal.getElement().toBigInteger());
        }
        // Only a sequence of exactly three elements supplies parameters. It is read as a tagged
        // optional value.
        if (earpVal.size() == 3) {
            this.parameters = ((AsnTaggedOptional) earpVal.getObjectAt(2)).getBytes();
        }
    }

    public KeyInfo2(Curve keyVal) {
        this.keyParams = keyVal;
        this.parameters = null;
        // Throws IllegalArgumentException when the curve is neither a CurveSpecImpl nor a
        // BinaryCurve.
        resolveKeyType();
    }

    public KeyInfo2(Curve keyVal, byte[] parametersVal) {
        this.keyParams = keyVal;
        this.parameters = parametersVal;
        resolveKeyType();
    }

    /**
     * Maps the curve class to its field-type identifier. The instanceof order matters only if a
     * class matches both types.
     */
    private void resolveKeyType() {
        if (this.keyParams instanceof CurveSpecImpl) {
            this.keyType = PRIME_FIELD;
        } else if (this.keyParams instanceof BinaryCurve) {
            this.keyType = CHARACTERISTIC_TWO_FIELD;
        } else {
            throw new IllegalArgumentException(StringDecoder.decodeWithKey("",
                    (short) (Session.seed() ^ 0x7ad4)));
        }
    }

    public Curve getKeyParams() {
        return this.keyParams;
    }

    @Override
    public Asn1Primitive toValue() {
        // Both field types encode a and b the same way. The order matches the parsing constructor:
        // a first, b second, parameters third.
        AsnVector v = new AsnVector();
        if (this.keyType.equals(PRIME_FIELD)) {
            v.add(new FieldElementCodec(this.keyParams.getA()).getEncoding());
            v.add(new FieldElementCodec(this.keyParams.getB()).getEncoding());
        } else if (this.keyType.equals(CHARACTERISTIC_TWO_FIELD)) {
            v.add(new FieldElementCodec(this.keyParams.getA()).getEncoding());
            v.add(new FieldElementCodec(this.keyParams.getB()).getEncoding());
        }
        if (this.parameters != null) {
            v.add(new AsnTaggedOptional(this.parameters));
        }
        return new AsnSet(v);
    }

    public byte[] getParameters() {
        return this.parameters;
    }
}
