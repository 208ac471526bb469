/*
 * Raises the key block given to setKey to the power streamOffset by square-and-multiply with
 * GcmMath and writes the first 16 bytes of the result into buf. setKey must run before
 * fillKeystream, and buf must hold at least 16 bytes.
 */
package app.core;

public class BlockOffsetCipher implements FieldExponentiator {
    private byte[] base;

    @Override
    public void setKey(byte[] key) {
        base = ArrayUtil.copy(key);
    }

    @Override
    public void fillKeystream(long streamOffset, byte[] buf) {
        byte[] result = GcmMath.one();
        // A zero or negative offset skips the loop and leaves GcmMath.one() as the output. For
        // offset 5 (binary 101), power is multiplied into result at bits 0 and 2, giving base^1
        // times base^4.
        if (streamOffset > 0) {
            byte[] power = ArrayUtil.copy(base);

            // square-and-multiply over the bits of the exponent
            do
            {
                boolean even = (1 & streamOffset) == 0;
                if (!even) {
                    GcmMath.multiply(result, power);
                }

                GcmMath.multiply(power, power);
                streamOffset >>>= 1;
            } while (streamOffset > 0);
        }

        System.arraycopy(result, 0, buf, 0, 16);
    }
}
