/*
 * Fills a string-to-string map when it is constructed, decoding every key and value at run time
 * from a literal and one or more numbers taken from the KeyProvider classes. Most blocks run the
 * same loop: read the literal's code points, map each to an ordinal, add or subtract a per-block
 * shift that grows with position, and map it back. Other strings come from StringDecoder helpers.
 * A key can be a decoded stem joined with a SuffixTable constant, and one decoded value is often
 * stored under many keys. The static block separately fills three constants once, when the class
 * loads.
 */
package app.core;

import java.util.HashMap;

// Every block below decodes an obfuscated key or value one code point at a time.
public class LookupTable2 extends HashMap {
	
	/**
	 * Decoded once in the static initializer and never reassigned; no instance has its own copy.
	 */
	private static final String keyPrefix;
	private static final String keySuffix;
	private static final String defaultValue;
	
	static {
		
		// The key is narrowed to short and then XORed back down to a short. Only the low 16 bits
		// of both the key and the constant reach base.
		short base = (short) KeyProvider.key();
		base = (short)(base ^ 0x5930);
		short delta = (short) KeyProvider.key();
		delta = (short)(delta ^ 0x1ef0);
		// This length is counted in chars. Because dst is sized from it, every code point the
		// reader yields has a slot.
		int keyLength = ""
				.length();
		int[] dst = new int[keyLength];
		int dstIndex = 0;
		// The reader walks the same literal whose length sized dst. If the two literals differed,
		// dst could be too small.
		CodePointReader codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			// A decoder is chosen per code point, so code points of different kinds each go
			// through their own ordinal mapping.
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			// The sum is done in int, so short operands cannot overflow here. For example, base 3,
			// dstIndex 2, ordinal 10 and delta 1 give 16, which fromOrdinal turns back into a code
			// point.
			int keyShift = base + dstIndex + codePointDecoder.toOrdinal(codePoint) + delta;
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		// Only the first dstIndex entries are used. Slots left unfilled, if the reader yields
		// fewer code points than chars, are dropped.
		keyPrefix =  new String(dst, 0, dstIndex);
		
		base = (short) KeyProvider2.key();
		// The constant's upper 16 bits are lost in the short cast. 0xffffcd70 acts as 0xcd70, so
		// which KeyProvider class is used matters more than these high bits.
		base = (short)(base ^ 0xffffcd70);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			// This block has no delta, so the shift is only base plus position. Position 0 moves
			// by base and position 1 by base + 1.
			int keyShift = base + dstIndex + codePointDecoder.toOrdinal(codePoint);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		keySuffix =  new String(dst, 0, dstIndex);
		
		// Each call to KeyProvider.key() is made separately for the two mask arguments, so both
		// are computed before unmask runs.
		defaultValue = StringDecoder.unmask(""
				, (short) (KeyProvider.key() ^ 0x5ec9), (short) (KeyProvider.key() ^ 0x3a7e));
	}
	
	/**
	 * Because HashMap is used raw, put accepts any Object. Every entry here is a String key and a
	 * String value, and a later put with an equal key replaces the earlier value.
	 */
	public LookupTable2() {
		
		short base = (short) KeyProvider2.key();
		base = (short)(base ^ 0xffff9efc);
		int keyLength = ""
				.length();
		int[] dst = new int[keyLength];
		int dstIndex = 0;
		CodePointReader codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			// This block subtracts the shift rather than adding it. Ordinal 50 with base 4 at
			// index 1 gives 50 - (12 + 1) = 37.
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + base + base + dstIndex);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		String key =  new String(dst, 0, dstIndex);
		
		base = (short) KeyProvider.key();
		base = (short)(base ^ 0x2bee);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = base + base + dstIndex + codePointDecoder.toOrdinal(codePoint);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		// This stores the first pair. The local key is reused for later decoded stems, and the
		// stored entry keeps the String it held at this point.
		put(key,  new String(dst, 0, dstIndex));
		
		base = (short) KeyProvider.key();
		base = (short)(base ^ 0x2dc1);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + dstIndex);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		// The value decoded here is shared: later puts store this same String under many other
		// keys until it is reassigned below.
		String value =  new String(dst, 0, dstIndex);	
		put(StringDecoder.unshift(""
				, (short) (KeyProvider.key() ^ 0x342b), (short) (KeyProvider.key() ^ 0x3143)), value);
		
		base = (short) KeyProvider3.key();
		base = (short)(base ^ 0x1a47);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			// The factor of three is applied in int arithmetic, so 3 × base may exceed the short
			// range without wrapping.
			int keyShift = base + base + base + dstIndex + codePointDecoder.toOrdinal(codePoint);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put( new String(dst, 0, dstIndex), value);
		
		base = (short) KeyProvider2.key();
		base = (short)(base ^ 0xfffffb6c);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + base + dstIndex);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put( new String(dst, 0, dstIndex), value);
		
		base = (short) KeyProvider3.key();
		base = (short)(base ^ 0x3d7d);
		short delta = (short) KeyProvider3.key();
		delta = (short)(delta ^ 0x5588);
		keyLength = "".length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			// The delta is added after the position shift is subtracted. Ordinal 30, base 5, index
			// 0 and delta 2 give 30 - 5 + 2 = 27.
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + dstIndex) + delta;
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		key = new String(dst, 0, dstIndex);
		// One decoded stem yields three keys, one for each BETA suffix, and all three map to the
		// same value.
		put(new StringBuilder(key).append(SuffixTable.BETA_FIRST).toString(),value);
		put(new StringBuilder(key).append(SuffixTable.BETA_SECOND).toString(),value);
		put(new StringBuilder(key).append(SuffixTable.BETA_THIRD).toString(),value);
		
		base = (short) KeyProvider3.key();
		base = (short)(base ^ 0x54bf);
		delta = (short) KeyProvider3.key();
		delta = (short)(delta ^ 0x10e7);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = base + dstIndex + codePointDecoder.toOrdinal(codePoint) + delta;
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		// The key is decoded first, and the value below comes from a separate block. The put at
		// the end stores them as a pair.
		key =  new String(dst, 0, dstIndex);
		base = (short) KeyProvider.key();
		base = (short)(base ^ 0x2315);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = base + dstIndex + codePointDecoder.toOrdinal(codePoint);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put(key, new String(dst, 0, dstIndex));
		
		// The key here comes from StringDecoder rather than the inline loop, but it still maps to
		// the shared value.
		put(StringDecoder.unmask(""
				, (short) (KeyProvider4.key() ^ 0xffff8c9d), (short) (KeyProvider4.key() ^ 0xffffdf74)), value);
		put(StringDecoder.Text(""
				, (short) (KeyProvider2.key() ^ 0xffffd61b)), value);
		
		base = (short) KeyProvider3.key();
		base = (short)(base ^ 0x41b0);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = base + base + dstIndex + codePointDecoder.toOrdinal(codePoint);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put(new String(dst, 0, dstIndex), value);
		
		// This stem is produced by StringDecoder.reveal and then extended with the same three BETA
		// suffixes as the earlier stem.
		key = StringDecoder.reveal(""
				, (short) (KeyProvider3.key() ^ 0x766));
		put(new StringBuilder(key).append(SuffixTable.BETA_FIRST).toString(),value);
		put(new StringBuilder(key).append(SuffixTable.BETA_SECOND).toString(),value);
		put(new StringBuilder(key).append(SuffixTable.BETA_THIRD).toString(),value);	
		// This second shared value is kept apart from value. The put just below and the
		// ALPHA-suffixed keys further on use it.
		String groupValue = StringDecoder.unshift(""
				, (short) (KeyProvider4.key() ^ 0xffffa20f), (short) (KeyProvider4.key() ^ 0xfffff6f6));
		base = (short) KeyProvider2.key();
		base = (short)(base ^ 0xffffd9c9);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = base + base + base + dstIndex + codePointDecoder.toOrdinal(codePoint);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		// Of the single-key entries, only this one maps to groupValue instead of value.
		put(new String(dst, 0, dstIndex), groupValue);
		
		base = (short) KeyProvider2.key();
		base = (short)(base ^ 0xffffb0b5);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + base + dstIndex);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put(new String(dst, 0, dstIndex), value);
		
		base = (short) KeyProvider4.key();
		base = (short)(base ^ 0xffff9648);
		delta = (short) KeyProvider4.key();
		delta = (short)(delta ^ 0xfffff874);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + dstIndex) + delta;
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put(new String(dst, 0, dstIndex), value);
		
		base = (short) KeyProvider2.key();
		base = (short)(base ^ 0xfffffe91);
		delta = (short) KeyProvider2.key();
		delta = (short)(delta ^ 0xffffaf47);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = base + dstIndex + codePointDecoder.toOrdinal(codePoint) + delta;
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put(new String(dst, 0, dstIndex), value);
		
		base = (short) KeyProvider2.key();
		base = (short)(base ^ 0xffffa257);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = base + dstIndex + codePointDecoder.toOrdinal(codePoint);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		key =  new String(dst, 0, dstIndex);
		// The same stem gets one value per suffix family. The ALPHA keys map to groupValue, and
		// BETA, GAMMA and DELTA each get a newly decoded value.
		put(new StringBuilder(key).append(SuffixTable.ALPHA_FIRST).toString(),groupValue);
		put(new StringBuilder(key).append(SuffixTable.ALPHA_SECOND).toString(),groupValue);
		put(new StringBuilder(key).append(SuffixTable.ALPHA_THIRD).toString(),groupValue);
		String fullKey = new StringBuilder(key).append(SuffixTable.BETA_FIRST).toString();
		// value is reassigned here. Entries already stored keep the earlier String, and from here
		// on value holds the new one.
		value = StringDecoder.unmask(""
				, (short) (KeyProvider2.key() ^ 0xffffc0e2), (short) (KeyProvider2.key() ^ 0xffffddb6));
		put(fullKey,value);
		put(new StringBuilder(key).append(SuffixTable.BETA_SECOND).toString(),value);
		put(new StringBuilder(key).append(SuffixTable.BETA_THIRD).toString(),value);
		// fullKey is rebuilt for each family before its value is decoded. The FIRST key is stored
		// through fullKey, and SECOND and THIRD are built inline.
		fullKey = new StringBuilder(key).append(SuffixTable.GAMMA_FIRST).toString();
		value = StringDecoder.Text(""
				, (short) (KeyProvider2.key() ^ 0xffffde9b));
		put(fullKey,value);
		put(new StringBuilder(key).append(SuffixTable.GAMMA_SECOND).toString(),value);
		put(new StringBuilder(key).append(SuffixTable.GAMMA_THIRD).toString(),value);
		fullKey = new StringBuilder(key).append(SuffixTable.DELTA_FIRST).toString();
		value = StringDecoder.restore(""
				, (short) (KeyProvider.key() ^ 0x3304));
		put(fullKey,value);
		put(new StringBuilder(key).append(SuffixTable.DELTA_SECOND).toString(),value);
		put(new StringBuilder(key).append(SuffixTable.DELTA_THIRD).toString(),value);
		
		base = (short) KeyProvider2.key();
		base = (short)(base ^ 0xffff96f9);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + dstIndex);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		// Here both the key and the value are decoded inline inside the put, so neither is kept in
		// a local.
		put(new String(dst, 0, dstIndex)
				,StringDecoder.unshift(""
						, (short) (KeyProvider4.key() ^ 0xfffff383), (short) (KeyProvider4.key() ^ 0xffffb60f)));	
		
		// The EPSILON family uses a stem from StringDecoder.recover, and all three suffixes share
		// the value decoded in the loop below.
		key = StringDecoder.recover(""
				, (short) (KeyProvider2.key() ^ 0xffffdb10));
		fullKey = new StringBuilder(key).append(SuffixTable.EPSILON_FIRST).toString();
		base = (short) KeyProvider2.key();
		base = (short)(base ^ 0xffff8ea5);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + base + dstIndex);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		value = new String(dst, 0, dstIndex);
		put(fullKey,value);
		put(new StringBuilder(key).append(SuffixTable.EPSILON_SECOND).toString(),value);
		put(new StringBuilder(key).append(SuffixTable.EPSILON_THIRD).toString(),value);
		
		// Both sides of this entry are computed inside the put, and the four key() calls run in
		// argument order.
		put(StringDecoder.unscramble(""
				, (short) (KeyProvider.key() ^ 0x62e), (short) (KeyProvider.key() ^ 0x1a74))
				,StringDecoder.unrotate(""
						, (short) (KeyProvider4.key() ^ 0xffffba55), (short) (KeyProvider4.key() ^ 0xffff9966)));
		// extraValue is decoded once and stored twice: under the key just below and under the key
		// built with unrotate further down.
		String extraValue = StringDecoder.unpack(""
				, (short) (KeyProvider.key() ^ 0x6b89));
		
		base = (short) KeyProvider3.key();
		base = (short)(base ^ 0x3c2);
		delta = (short) KeyProvider3.key();
		delta = (short)(delta ^ 0x57d3);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			// Both the position shift and delta are subtracted. Ordinal 40, base 6, index 2 and
			// delta 3 give 40 - 8 - 3 = 29.
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + dstIndex) - delta;
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put(new String(dst, 0, dstIndex), extraValue);
		
		// The first, second and third column values are each decoded before the grid below, which
		// needs all three.
		String firstColumnValue = StringDecoder.Text(""
				, (short) (KeyProvider3.key() ^ 0x759c));
		base = (short) KeyProvider2.key();
		base = (short)(base ^ 0xfffff6b5);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = base + base + dstIndex + codePointDecoder.toOrdinal(codePoint);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put(new String(dst, 0, dstIndex), firstColumnValue);
		
		base = (short) KeyProvider3.key();
		base = (short)(base ^ 0x4e25);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + dstIndex);
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		// The column value is decoded first. The loop that follows decodes the key that stores it
		// on its own.
		String secondColumnValue = new String(dst, 0, dstIndex);
		
		base = (short) KeyProvider.key();
		base = (short)(base ^ 0x4f4c);
		delta = (short) KeyProvider.key();
		delta = (short)(delta ^ 0x6813);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = base + dstIndex + codePointDecoder.toOrdinal(codePoint) - delta;
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put(new String(dst, 0, dstIndex), secondColumnValue);
		
		// The third column value comes from StringDecoder.recover, while the first and second come
		// from Text and the inline loop.
		String thirdColumnValue = StringDecoder.recover(""
				, (short) (KeyProvider3.key() ^ 0x3338));
		put(StringDecoder.unwrap(""
				, (short) (KeyProvider3.key() ^ 0x2d3b)), thirdColumnValue);
		
		base = (short) KeyProvider.key();
		base = (short)(base ^ 0x74dc);
		delta = (short) KeyProvider.key();
		delta = (short)(delta ^ 0x3aaa);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + dstIndex) + delta;
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		key = new String(dst, 0, dstIndex);
		// The stem is crossed with the suffix families: every FIRST suffix maps to
		// firstColumnValue, every SECOND to secondColumnValue and every THIRD to thirdColumnValue.
		// If one of these keys equals a key stored earlier, its earlier value is replaced.
		put(new StringBuilder(key).append(SuffixTable.ALPHA_FIRST).toString(),firstColumnValue);
		put(new StringBuilder(key).append(SuffixTable.BETA_FIRST).toString(),firstColumnValue);
		put(new StringBuilder(key).append(SuffixTable.GAMMA_FIRST).toString(),firstColumnValue);
		put(new StringBuilder(key).append(SuffixTable.DELTA_FIRST).toString(),firstColumnValue);
		put(new StringBuilder(key).append(SuffixTable.ALPHA_SECOND).toString(),secondColumnValue);
		put(new StringBuilder(key).append(SuffixTable.BETA_SECOND).toString(),secondColumnValue);
		put(new StringBuilder(key).append(SuffixTable.GAMMA_SECOND).toString(),secondColumnValue);
		put(new StringBuilder(key).append(SuffixTable.DELTA_SECOND).toString(),secondColumnValue);
		put(new StringBuilder(key).append(SuffixTable.ALPHA_THIRD).toString(),thirdColumnValue);
		put(new StringBuilder(key).append(SuffixTable.BETA_THIRD).toString(),thirdColumnValue);
		put(new StringBuilder(key).append(SuffixTable.GAMMA_THIRD).toString(),thirdColumnValue);
		put(new StringBuilder(key).append(SuffixTable.DELTA_THIRD).toString(),thirdColumnValue);
		// This entry is placed between the grid rows, but the grid does not depend on its key, so
		// the later EPSILON puts are unaffected by it.
		put(StringDecoder.unrotate(""
				, (short) (KeyProvider.key() ^ 0x59fa), (short) (KeyProvider.key() ^ 0x1a00)), extraValue);
		// EPSILON follows the same column rule as the grid above, so each of the five suffix
		// families maps its ordinal to the same column value.
		put(new StringBuilder(key).append(SuffixTable.EPSILON_FIRST).toString(),firstColumnValue);
		put(new StringBuilder(key).append(SuffixTable.EPSILON_SECOND).toString(),secondColumnValue);
		put(new StringBuilder(key).append(SuffixTable.EPSILON_THIRD).toString(),thirdColumnValue);
		
		// The last key is decoded by StringDecoder.unpack before the loop. The value comes from
		// the loop, and both are stored by the final put.
		key = StringDecoder.unpack(""
				, (short) (KeyProvider4.key() ^ 0xffffa4e6));
		base = (short) KeyProvider3.key();
		base = (short)(base ^ 0x777a);
		delta = (short) KeyProvider3.key();
		delta = (short)(delta ^ 0x6cfb);
		keyLength = ""
				.length();
		dst = new int[keyLength];
		dstIndex = 0;
		codePointReader = new CodePointReader("");
		while (codePointReader.hasNext()){
			int codePoint = codePointReader.next();
			CharDecoder codePointDecoder = CharDecoder.forCodePoint(codePoint);
			int keyShift = codePointDecoder.toOrdinal(codePoint) - (base + dstIndex) - delta;
			dst[dstIndex] = codePointDecoder.fromOrdinal(keyShift);
			dstIndex = dstIndex + 1;
		}
		put(key, new String(dst, 0, dstIndex));
	}
	
}
