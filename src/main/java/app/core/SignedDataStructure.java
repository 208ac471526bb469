/*
 * Models an ASN.1 structure with a version followed by optional tagged digest algorithms, CRLs and
 * certificates. getInstance parses it from an Asn1Sequence, the getters expose the parsed parts,
 * and toValue encodes them back as a set.
 */
package app.core;

import java.util.Enumeration;

public class SignedDataStructure extends AsnObject {
	private AsnInteger version;
	private AsnItem digestAlgorithms;

	private Asn1Sequence certificates;
	private Asn1Sequence crls;

	/**
	 * An existing instance is returned as is and a sequence is parsed; any other type throws with
	 * its class name appended.
	 */
	public static SignedDataStructure getInstance(Object o) {
		if (o instanceof SignedDataStructure) {
			return (SignedDataStructure) o;
		} else if (o instanceof Asn1Sequence) {
			return new SignedDataStructure((Asn1Sequence) o);
		}

		throw new IllegalArgumentException(
			StringDecoder.reveal("", 
				(short) (KeyProviderD.key()^0xffffe167))
						+o.getClass().getName());
	}

	private SignedDataStructure(Asn1Sequence seq) {
		Enumeration e = seq.getObjects();

		// The first element must be the version; every later element must be tagged 0, 1 or 2.
		version = AsnInteger.getInstance(e.nextElement());

		while (e.hasMoreElements()) {
			TaggedInput o = TaggedInput.getInstance(e.nextElement());

			// Tags may come in any order; a repeated tag overwrites the earlier value, and an
			// absent tag leaves its field null.
			switch (o.getTagNo()) {

			case 0:
					digestAlgorithms = AsnItem.getInstance(o.getObject());
				break;
				
			case 1:
				crls = Asn1Sequence.getInstance(o.getObject());
				break;
				
			case 2:
				certificates = Asn1Sequence.getInstance(o.getObject());
				break;
				
			default: {
				short key = (short) (KeySourceD.key() ^ 0xffffda80);
				int[] codePoints = new int["".length()];
				CodePointIterator iterator = new CodePointIterator("");
				int i = 0;
				while (iterator.hasNext()) {
					int cp = iterator.next();
					CharDecoder decoder = CharDecoder.forCodePoint(cp);
					codePoints[i] = decoder.charFor(key + key + i + decoder.shiftFor(cp));
					i++;
				}
				// The thrown message ends with the unexpected tag number.
				throw new IllegalArgumentException(
					new String(codePoints, 0, i)
									+ o.getTagNo());
			}
			}
		}
	}

	private void addTagged(AsnVector v, int tagNo, AsnObject obj) {
		if (obj != null) {
			// Null fields are skipped, so absent parts are left out of the encoding.
			v.add(new TaggedElement(true, tagNo, obj));
		}
	}

	public CertificateEntry[] getCertificates() {
		// Absent certificates give null, not an empty array.
		if (certificates == null) {
			return null;
		}

		CertificateEntry[] cs = new CertificateEntry[certificates.size()];
		for (int i = 0; i != cs.length; i++) {
			cs[i] = CertificateEntry.getInstance(certificates.getObjectAt(i));
		}

		return cs;
	}

	public AsnInteger getVersion() {
		return version;
	}

	public AsnItem[] getCRLs() {
		if (crls == null) {
			return null;
		}

		AsnItem[] cs = new AsnItem[crls.size()];
		for (int i = 0; i != cs.length; i++) {
			cs[i] = AsnItem.getInstance(crls.getObjectAt(i));
		}

		return cs;
	}

	@Override
	public Asn1Primitive toValue() {
		AsnVector v = new AsnVector();

		// The encoding order is version, then tags 0, 1 and 2, whatever order parsing saw.
		v.add(version);

		addTagged(v, 0, digestAlgorithms);
		addTagged(v, 1, crls);
		addTagged(v, 2, certificates);

		return new AsnSet(v);
	}

	public AsnItem getDigestAlgorithms() {
		return digestAlgorithms;
	}
}
