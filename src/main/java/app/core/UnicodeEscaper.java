package app.core;

import java.io.IOException;
import java.io.Writer;

/**
 * An {@link Escaper} that writes code points as unicode escape sequences. Depending on construction, only code
 * points inside or only code points outside a given range are escaped.
 */
public class UnicodeEscaper extends Escaper {
	
	private final int upper;
	private final int lower;
	private final boolean inclusive;
	
	/**
	 * Instantiate a new UnicodeEscaper that can escape any value
	 */
	public UnicodeEscaper() {
		this(0, Integer.MAX_VALUE, true);
	}
	
	/**
	 * Instantiate a new UnicodeEscaper between the lower and upper bounds (inclusive or exclusive)
	 * 
	 * @param lower The lower bound
	 * @param upper The upper bound
	 * @param inclusive If the lower & upper bounds are inclusive or exclusive
	 */
	public UnicodeEscaper(final int lower, final int upper, final boolean inclusive) {
		this.lower = lower;
		this.upper = upper;
		this.inclusive = inclusive;
	}
	
	/**
	 * Instantiate a new UnicodeEscaper that can only escape values above the specified value
	 * 
	 * @param value The value
	 * @return The instantiated UnicodeEscaper
	 */
	public static UnicodeEscaper above(final int value) {
		return notInRange(0, value);
	}
	
	/**
	 * Instantiate a new UnicodeEscaper that can only escape values between the given min & max values inclusive
	 * 
	 * @param min The min value
	 * @param max The max value
	 * @return The instantiated UnicodeEscaper
	 */
	public static UnicodeEscaper inRange(final int min, final int max) {
		return new UnicodeEscaper(min, max, true);
	}
	
	/**
	 * Instantiate a new UnicodeEscaper that can only escape values not between the given min & max values exclusive
	 * 
	 * @param min The min value
	 * @param max The max value
	 * @return The instantiated UnicodeEscaper
	 */
	public static UnicodeEscaper notInRange(final int min, final int max) {
		return new UnicodeEscaper(min, max, false);
	}
	
	/**
	 * Instantiate a new UnicodeEscaper that can only escape values below the specified value
	 * 
	 * @param value The value
	 * @return The instantiated UnicodeEscaper
	 */
	public static UnicodeEscaper below(final int value) {
		return notInRange(value, Integer.MAX_VALUE);
	}
	
	/**
	 * Escape the specified supplementary character
	 * 
	 * @param cp The supplementary character
	 * @return the escaped string
	 */
	public String escapeSupplementary(final int cp) {
		return StringCodec.decodeWithKeys("", (short) (SeedSource.get() ^ 0xffffd664), (short) (SeedSource.get() ^ 0xffffb082)) + HexUtil.toHex(cp);
	}
	
	@Override
	public boolean escapeTo(final int c, final Writer w) throws IOException {
		if (inclusive && (c < lower || c > upper) || !inclusive && c >= lower && c <= upper)
			return false;
		if (c > 0xffff) {
			w.write(escapeSupplementary(c));
		} else {
			w.write(StringCodec.decodeWithOffsets("", (short) (SaltSource.get() ^ 0x4161), (short) (SaltSource.get() ^ 0x6bc)));
			w.write(HexUtil.DIGITS[(c >> 12) & 0xf]);
			w.write(HexUtil.DIGITS[(c >> 8) & 0xf]);
			w.write(HexUtil.DIGITS[(c >> 4) & 0xf]);
			w.write(HexUtil.DIGITS[c & 0xf]);
		}
		return true;
	}
	
}
