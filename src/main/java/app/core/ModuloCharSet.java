/*
 * A CharDecoder for the symbols 1 through 127. transform wraps any int into 0..126 with modulo
 * 127, including negative inputs, and then passes the result to BitHelper.offset with OFFSET.
 */
package app.core;

public final class ModuloCharSet extends CharDecoder {

	private static final int OFFSET = 1;

	private static final int MODULUS = 127;

	private static final int RANGE_END = OFFSET + MODULUS;

	@Override
	public int shiftFor(int symbol) {
		return BitHelper.combine(symbol, -1);
	}

	@Override
	public boolean isMember(int symbol) {
		// RANGE_END is 128, so membership is 1 through 127.
		return symbol >= OFFSET && symbol < RANGE_END;
	}

	@Override
	public int width() {
		return MODULUS;
	}

	@Override
	public int transform(int symbol) {
		int remainder = symbol % MODULUS;
		if (remainder < 0) {
			// Turns a negative remainder r into r + 127 with bit operations. For example, -5 gives
			// (-5 & 127) + (-5 | 127) = 123 + (-1) = 122.
			remainder = (remainder & MODULUS) + (remainder | MODULUS);
		}
		return BitHelper.offset(remainder, OFFSET);
	}
}
