/*
 * Reverses a per-position shift: each code point's ordinal is reduced by the shift plus its index,
 * then increased by the offset.
 */
package app.core;

public class ShiftDecoder extends StringTransform {

    @Override
    public String decode(String src, char shift, char offset) {

    	int[] codePointClone = new int[src.length()];
    	int cloneIndex = 0;
		CodePointIterator codePointIterator = new CodePointIterator(src);
		while (codePointIterator.hasNext()){
			int codePoint = codePointIterator.next();
			CharMapper codePointMapper = CharMapper.forCodePoint(codePoint);
			int keyShift = cloneIndex + shift;
			int pos = codePointMapper.toOrdinal(codePoint);
			// shift and offset are chars widened to int. Ordinal 20, index 1, shift 5 and offset 2
			// give 20 - 6 + 2 = 16.
			keyShift = pos - keyShift + offset;
			codePointClone[cloneIndex] = codePointMapper.fromOrdinal(keyShift);
			cloneIndex = cloneIndex + 1;
		}
		
		return new String(codePointClone, 0, cloneIndex); 
		
    }
}
