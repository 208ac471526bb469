/*
 * Marker value whose clone returns the same instance rather than a copy. Its equals treats null
 * and the instance itself as equal, and toString builds its text at run time from key-derived
 * shifts.
 */
package app.core;

/**
 * Marker whose clone is itself rather than a new instance.
 */
final public class EmptyMarker {

	private EmptyMarker(){}

	/**
	 * The tag only selects this public constructor; it is not stored.
	 */
	public EmptyMarker(AccessTag tag) {
		this();
	}

	@Override
	final public Object clone(){
		return this;
	}
	
	@Override
	public boolean equals(Object o){
		return o == null || o == this;
	}

	@Override
	public String toString() {
		short shift = (short) (KeyProvider4.key() ^ 0xffffca40);
		short offset = (short) (KeyProvider4.key() ^ 0xffffc966);
		int[] codes = new int["".length()];
		CodePointIterator iterator = new CodePointIterator("");
		int count = 0;
		while (iterator.hasNext()) {
			int codePoint = iterator.next();
			CharDecoder decoder = CharDecoder.of(codePoint);
			// Each code point moves up by shift plus offset plus its position.
			codes[count] = decoder.fromValue(shift + count + decoder.toValue(codePoint) + offset);
			count++;
		}
		String res = new String(codes, 0, count);
		return res;
	}

}
