/*
 * Reverses a position-dependent shift. CharMapper maps each code point of input to an index, the
 * index is lowered by key plus the character's position, and the result is mapped back, so equal
 * characters at different positions move by different amounts.
 */
package app.core;

public class CharShiftDecoder extends StringCipher
{
    @Override
    public String decode(String input, char key)
    {
        int[] codes = new int[input.length()];
        CodePointIterator iterator = new CodePointIterator(input);
        int i = 0;
        while (iterator.hasNext())
        {
            int codePoint = iterator.next();
            CharMapper mapper = CharMapper.of(codePoint);
            int value = mapper.toIndex(codePoint);
            // For example, with key 3 the first code point drops by 3 and the second by 4.
            value -= (key + i);
            value = mapper.fromIndex(value);
            codes[i] = value;
            ++i;
        }
        return new String(codes, 0, i);
    }
}
