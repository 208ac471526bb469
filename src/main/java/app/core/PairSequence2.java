/*
 * Holds an AlgorithmIdentifier paired with a tagged object. It is built from a two-element
 * sequence or from the two parts directly, and it encodes back as a set of the two.
 */
package app.core;

public class PairSequence2 extends AsnObject {

	private AlgorithmIdentifier first;

	private ASN1TaggedObject second;

	public PairSequence2(Asn1Sequence seq) {
		// Elements are cast by position. A sequence holding other types at index 0 or 1 throws
		// ClassCastException here.
		first = (AlgorithmIdentifier) seq.getObjectAt(0);
		second = (ASN1TaggedObject) seq.getObjectAt(1);
	}

	public PairSequence2(AlgorithmIdentifier first, ASN1TaggedObject variant) {
		this.first = first;
		this.second = variant;
	}

	public static PairSequence2 getInstance(Object obj) {
		// null comes back as null and an existing instance comes back as itself. Any other type
		// throws IllegalArgumentException with its class name appended to a decoded message.
		if (obj == null || obj instanceof PairSequence2) {
			return (PairSequence2) obj;
		} else if (obj instanceof Asn1Sequence) {
			return new PairSequence2((Asn1Sequence) obj);
		}

		short firstKey = (short) (KeyProvider.nextInt() ^ 0x3aa5);
		short secondKey = (short) (KeyProvider.nextInt() ^ 0x2178);
		int[] decoded = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int index = 0;
		// decode the message one code point at a time
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			CharDecoder decoder = CharDecoder.forSymbol(codePoint);
			decoded[index] = decoder.transform(decoder.shiftFor(codePoint) - (firstKey + index) - secondKey);
			index++;
		}
		throw new IllegalArgumentException(new StringBuilder(new String(decoded, 0, index)).append(obj.getClass().getName()).toString());
	}

	public ASN1TaggedObject getSecond() {
		return this.second;
	}

	public AlgorithmIdentifier getFirst() {
		return first;
	}

	@Override
	public Asn1Primitive toValue() {
		AsnVector v = new AsnVector();
		// The order of the adds fixes the encoded order: first, then second.
		v.add(first);
		v.add(second);
		return new AsnSet(v);
	}
}
