/*
 * Wraps an algorithm identifier in one of two forms: a lone Oid, or an algorithm Oid paired with a
 * parameter sequence. getInstance turns an existing instance, a bare OidPrimitive or a two-element
 * Asn1Sequence into an object. toValue writes back whichever form is filled in. The lone-Oid form
 * leaves algorithm and parameters null. The paired form leaves oid null. getAlgorithm and getParts
 * read only the paired form, and getOid reads only the lone form.
 */
package app.core;

import java.util.Enumeration;

public class AlgorithmParams2 extends AsnObject implements Encodable {
	/**
	 * Filled only by the private sequence constructor and the two-argument constructor.
	 */
	private Oid algorithm;
	private Asn1Sequence parameters;
	/**
	 * Filled only by the Oid constructor; toValue checks it first to pick the output form.
	 */
	private Oid oid;

	/**
	 * Parses the text into an Oid and builds the lone-Oid form.
	 */
	public AlgorithmParams2(final String identifier) {
		this(new Oid(identifier));
	}

	private AlgorithmParams2(final Asn1Sequence asn1Sequence) {
		// Only two-element sequences are accepted; the exception message ends with the actual
		// size, so a three-element input reports 3.
		if (asn1Sequence.size() != 2) {
			final String s = StringDecoder.unmaskWithKeys("",
					(short) (SeedKeys.nextKey() ^ 0x54db), (short) (SeedKeys.nextKey() ^ 0x2c89));
			final String s2 = new StringBuilder(s).append(asn1Sequence.size()).toString();
			throw new IllegalArgumentException(s2);
		}
		// The first element must be an OidPrimitive; the second is then converted with
		// Asn1Sequence.from and becomes the parameters.
		if (asn1Sequence.getObjectAt(0) instanceof OidPrimitive) {
			this.algorithm = Oid.from(asn1Sequence.getObjectAt(0));
			this.parameters = Asn1Sequence.from(asn1Sequence.getObjectAt(1));
			return;
		}
		short s3 = (short) (KeySourceD.nextKey() ^ 0xffffe657);
		final int[] array2 = new int["".length()];
		final CodePointReader codePointReader2 = new CodePointReader("");
		int n2 = 0;
		while (codePointReader2.hasNext()) {
			final int codePoint2 = codePointReader2.nextCodePoint();
			final CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
			array2[n2] = decoder2.fromOffset(s3 + n2 + decoder2.toOffset(codePoint2));
			++n2;
		}
		final String s4 = new String(array2, 0, n2);
		// Any other first element ends in an exception whose message carries that element's class.
		final String s5 = new StringBuilder(s4).append(asn1Sequence.getObjectAt(0).getClass()).toString();
		throw new IllegalArgumentException(s5);
	}

	public AlgorithmParams2(final Oid oid) {
		this.oid = oid;
	}

	public AlgorithmParams2(final Oid algorithm, final Asn1Sequence parameters) {
		this.algorithm = algorithm;
		this.parameters = parameters;
	}

	public static AlgorithmParams2 getInstance(final Object o) {
		// A null input returns null, and an existing instance is returned unchanged rather than
		// copied.
		if (o == null || o instanceof AlgorithmParams2) {
			return (AlgorithmParams2) o;
		}
		if (o instanceof OidPrimitive) {
			return new AlgorithmParams2(Oid.from(o));
		}
		if (o instanceof Asn1Sequence) {
			return new AlgorithmParams2((Asn1Sequence) o);
		}
		final short s = (short) (KeySourceD.nextKey() ^ 0xffffb0a0);
		final int[] array = new int["".length()];
		final CodePointReader codePointReader = new CodePointReader("");
		int n = 0;
		while (codePointReader.hasNext()) {
			final int codePoint = codePointReader.nextCodePoint();
			final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
			array[n] = decoder.fromOffset(decoder.toOffset(codePoint) - (s + s + s + n));
			++n;
		}
		// Inputs of any other type fail with a message that ends in the class name of the input.
		throw new IllegalArgumentException(new String(array, 0, n) + o.getClass().getName());
	}

	public Oid getOid() {
		return this.oid;
	}

	@Override
	public Asn1Primitive toValue() {
		// The lone-Oid form encodes as the Oid's own value, with no wrapper.
		if (this.oid != null) {
			return this.oid.toValue();
		}
		final AsnVector asnVector = new AsnVector();
		asnVector.add(this.algorithm);
		asnVector.add(this.parameters);
		// The paired form is written as an AsnSet of two entries, algorithm first and then
		// parameters.
		return new AsnSet(asnVector);
	}

	public Oid getAlgorithm() {
		return this.algorithm;
	}

	/**
	 * Converts each parameter element with Oid.from, in enumeration order, into an array sized to
	 * the parameter count; it reads parameters, so it relies on the paired form.
	 */
	public Oid[] getParts() {
		final Oid[] array = new Oid[this.parameters.size()];
		final Enumeration elements = this.parameters.getObjects();
		int n = 0;
		while (elements.hasMoreElements()) {
			array[n] = Oid.from(elements.nextElement());
			++n;
		}
		return array;
	}
}
