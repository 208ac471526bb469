/*
 * Builds one fixed Diffie-Hellman group description on each call to createGroup. It parses a
 * hexadecimal modulus p and fixes the generator g, then wraps both, with further numeric and
 * hex-parsed values, in a DhGroupParams. The returned DhGroup also carries one element decoded
 * from hex bytes through those params.
 */
package app.core;

import java.math.BigInteger;

public class DhGroupProvider extends GroupProvider
{
    @Override
    public DhGroup createGroup()
    {
        // Modulus text is assembled from the literal's code points, each lowered by a key-derived
        // shift plus its position and raised by a second key-derived bias. BigInteger with radix
        // 16 throws NumberFormatException if the result is not hexadecimal.
        short shift = (short) (KeySourceD.key() ^ 0xffffbf0c);
        short bias = (short) (KeySourceD.key() ^ 0xffffe22d);
        int[] chars = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            chars[count] = shifter.fromIndex(shifter.toIndex(codePoint) - (shift + count) + bias);
            count++;
        }
        BigInteger
                p = new BigInteger(new String(chars, 0, count), 16),
                g = BigInteger.valueOf(65070L);

        DhParamSet params = new DhGroupParams(
                304,
                1,
                2,
                11,
                new BigInteger(StringDecoder.decodeMasked("",
                        (short) (KeyProviderD.key() ^ 0xffffadfe),
                        (short) (KeyProviderD.key() ^ 0xffff896c)), 16),
                new BigInteger(StringDecoder.decodeShifted("",
                        (short) (KeySourceD.key() ^ 0xffffd2a2)), 16),
                p, g);

        // The element is decoded by the params object itself, so it is read under the same group
        // values given above; the last constructor argument is null.
        return new DhGroup(params,
                params.decodeElement(HexCodec.decode(StringDecoder.decodeRotated("",
                        (short) (KeyProvider.key() ^ 0x5e84),
                        (short) (KeyProvider.key() ^ 0x5ec6)))),
                p, g, null);
    }
}
