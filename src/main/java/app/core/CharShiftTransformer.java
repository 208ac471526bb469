/*
 * Shifts every code point of the input by three times the key plus its position, using the
 * CharMapper chosen for that code point to map to and from an offset.
 */
package app.core;

public class CharShiftTransformer extends StringTransform {

    @Override
    public String transform(String value, char key){
        // The array is sized by char count, which is never less than the code point count, so it
        // always fits; the result uses only the first idx entries.
        int[] codePoints = new int[value.length()];
        int idx = 0;

        for (CodePointIterator it = new CodePointIterator(value); it.hasNext();) {
            int codePoint = it.next();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            // For example, with key 1 the third code point (idx 2) moves 1+1+1+2 = 5 offset steps.
            codePoints[idx] = mapper.fromOffset(mapper.toOffset(codePoint) + key + key + key + idx);
            idx++;
        }

        return new String(codePoints, 0, idx);
    }

}
