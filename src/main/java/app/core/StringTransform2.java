/*
 * Shifts each code point of a string within its CharMapper range by its position plus firstKey
 * minus secondKey, and returns a string with the same number of code points.
 */
package app.core;

public class StringTransform2 extends StringTransform {
    @Override
    public String transformString(String str, char firstKey, char secondKey) {
        int[] dec = new int[str.length()];
        CodePointIterator it = new CodePointIterator(str);
        int count = 0;
        while (it.hasNext()) {
            int cp = it.next();
            CharMapper mapper = CharMapper.of(cp);
            int idx = mapper.offsetOf(cp);
            // Example: at index 2 with firstKey 10 and secondKey 3, a code point at offset idx
            // maps to offset idx + 9.
            dec[count] = mapper.fromOffset(idx + (firstKey + count) - secondKey);
            count++;
        }
        return new String(dec, 0, count);
    }
}
