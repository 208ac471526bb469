/*
 * Moves each code point of var back within its CharMapper alphabet by a plus its position, then by
 * b, and returns the result.
 */
package app.core;

public class StringShifter extends StringTransform
{
    @Override
    public String transform(String var, char a, char b)
    {
        // Sized to the UTF-16 length, which is never less than the number of code points.
        int array[] = new int[var.length()];
        int index = 0;

        CodePointIterator i = new CodePointIterator(var);
        while (i.hasNextCodePoint())
        {
            int val = i.nextCodePoint();
            CharMapper srcCipher = CharMapper.of(val);
            CharMapper dstCipher = srcCipher;
            int originalLetter = srcCipher.toIndex(val);
            // Example: at index 2 with a = 3 and b = 1, a letter at position 10 moves to 10 - 5 -
            // 1 = 4.
            int newLetter = originalLetter - (a + index) - b;

            val = dstCipher.fromIndex(newLetter);
            array[index] = val;

            index++;
        }
        return new String(array,0,index);
    }
}
