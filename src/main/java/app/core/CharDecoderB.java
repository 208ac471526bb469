/*
 * Decodes a string by moving each code point down, within its mapper's offset space, by twice the
 * key plus its index.
 */
package app.core;

public class CharDecoderB extends CharDecoderBase {
    @Override
    public String decode(String input, char key) {
        int[] buffer = new int[input.length()];
        CodePointIterator iterator = new CodePointIterator(input);
        int index = 0;
        while (iterator.hasNext()) {
            int cp = iterator.next();
            CharMapper mapper = CharMapper.mapperFor(cp);
            // For key 1 at index 2 the shift is 1+1+2 = 4, one key less than in CharDecoderA.
            buffer[index] = mapper.remap(mapper.offset(cp) - (key + key + index));
            index++;
        }
        return new String(buffer, 0, index);
    }
}
