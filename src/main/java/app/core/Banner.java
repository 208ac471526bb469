/*
 * Assembles one display string when the class is first initialized and stores it in message, which
 * main prints. Pieces come from StringDecoder methods or from inline per-code-point loops, each
 * keyed by short values derived from KeyProvider, KeyProviderD, KeySourceD or SeedKeys. Between
 * pieces, the value of one system property is appended, sometimes twice. Because the static block
 * runs once, message stays fixed for the life of the class.
 */
package app.core;

public class Banner {

	public static String message;

	// Builds the text from decoded pieces joined by one repeated system property.
	static {
		// The casts to short keep only the low 16 bits of each XOR result, so every key lies
		// between -32768 and 32767.
		StringBuilder builder = new StringBuilder(StringDecoder.decode("",
				(short) (KeySourceD.key() ^ 0xfffff959)));
		short key = (short) (KeyProvider.nextInt() ^ 0x6adc);
		short extra = (short) (KeyProvider.nextInt() ^ 0x6ec5);
		// The array is sized by the input's char count while i counts code points, so a surrogate
		// pair fills one slot and new String(codePoints, 0, i) ignores unused slots.
		int[] codePoints = new int["".length()];
		CodePointIterator iterator = new CodePointIterator("");
		int i = 0;
		while (iterator.hasNext()) {
			int cp = iterator.next();
			CharDecoder decoder = CharDecoder.forCodePoint(cp);
			// Each code point becomes a shift value, is offset by key plus its position and by
			// extra, then is mapped back; with key 5, extra 2 and i 3, charFor gets shiftFor(cp)
			// minus 10.
			codePoints[i] = decoder.charFor(decoder.shiftFor(cp) - (key + i) - extra);
			i++;
		}
		// The same property name is used for every System.getProperty call below, so all
		// separators in message carry one value.
		String propertyName = new String(codePoints, 0, i);
		// System.getProperty returns null for an unset property, and StringBuilder.append then
		// adds the text null each time.
		builder.append(System.getProperty(propertyName))
				.append(System.getProperty(propertyName))
				.append(StringDecoder.unscramble("",
						(short) (KeyProvider.nextInt() ^ 0x13b6)))
				.append(System.getProperty(propertyName));

		// Later pieces reuse key, codePoints, iterator and i, so each is reset before its loop; a
		// stale i would index past the new array.
		key = (short) (KeyProviderD.key() ^ 0xffff9b44);
		codePoints = new int["".length()];
		iterator = new CodePointIterator("");
		i = 0;
		while (iterator.hasNext()) {
			int cp = iterator.next();
			CharDecoder decoder = CharDecoder.forCodePoint(cp);
			// This variant adds instead of subtracting: with key 4 and i 1, shiftFor(cp) is raised
			// by 9.
			codePoints[i] = decoder.charFor(key + key + i + decoder.shiftFor(cp));
			i++;
		}
		builder.append(new String(codePoints, 0, i))
				.append(System.getProperty(propertyName));

		key = (short) (KeyProvider.nextInt() ^ 0x5d98);
		codePoints = new int["".length()];
		iterator = new CodePointIterator("");
		i = 0;
		while (iterator.hasNext()) {
			int cp = iterator.next();
			CharDecoder decoder = CharDecoder.forCodePoint(cp);
			codePoints[i] = decoder.charFor(decoder.shiftFor(cp) - (key + i));
			i++;
		}
		builder.append(new String(codePoints, 0, i))
				.append(System.getProperty(propertyName))
				.append(StringDecoder.decodeWithKeys("",
						(short) (KeyProviderD.key() ^ 0xffffdc78),
						(short) (KeyProviderD.key() ^ 0xffffbfdc)))
				.append(System.getProperty(propertyName));

		key = (short) (KeyProvider.nextInt() ^ 0x3e1c);
		codePoints = new int["".length()];
		iterator = new CodePointIterator("");
		i = 0;
		while (iterator.hasNext()) {
			int cp = iterator.next();
			CharDecoder decoder = CharDecoder.forCodePoint(cp);
			// Three times the key is added here, so key 4 at i 2 adds 14.
			codePoints[i] = decoder.charFor(key + key + key + i + decoder.shiftFor(cp));
			i++;
		}
		builder.append(new String(codePoints, 0, i))
				.append(System.getProperty(propertyName))
				.append(System.getProperty(propertyName))
				.append(StringDecoder.unmask("",
						(short) (SeedKeys.key() ^ 0x4aed)))
				.append(System.getProperty(propertyName));

		key = (short) (SeedKeys.key() ^ 0x65c1);
		extra = (short) (SeedKeys.key() ^ 0x1dde);
		codePoints = new int["".length()];
		iterator = new CodePointIterator("");
		i = 0;
		while (iterator.hasNext()) {
			int cp = iterator.next();
			CharDecoder decoder = CharDecoder.forCodePoint(cp);
			// Here extra is added back after subtracting key plus position, unlike the loop that
			// subtracts it.
			codePoints[i] = decoder.charFor(decoder.shiftFor(cp) - (key + i) + extra);
			i++;
		}
		builder.append(new String(codePoints, 0, i))
				.append(System.getProperty(propertyName))
				.append(System.getProperty(propertyName));

		key = (short) (KeyProviderD.key() ^ 0xffff8895);
		extra = (short) (KeyProviderD.key() ^ 0xffff8d88);
		codePoints = new int["".length()];
		iterator = new CodePointIterator("");
		i = 0;
		while (iterator.hasNext()) {
			int cp = iterator.next();
			CharDecoder decoder = CharDecoder.forCodePoint(cp);
			codePoints[i] = decoder.charFor(key + i + decoder.shiftFor(cp) + extra);
			i++;
		}
		builder.append(new String(codePoints, 0, i))
				.append(System.getProperty(propertyName))
				.append(StringDecoder.decode("",
						(short) (KeyProviderD.key() ^ 0xffffb7e7)))
				.append(System.getProperty(propertyName));

		key = (short) (SeedKeys.key() ^ 0x6feb);
		extra = (short) (SeedKeys.key() ^ 0x2ac3);
		codePoints = new int["".length()];
		iterator = new CodePointIterator("");
		i = 0;
		while (iterator.hasNext()) {
			int cp = iterator.next();
			CharDecoder decoder = CharDecoder.forCodePoint(cp);
			codePoints[i] = decoder.charFor(decoder.shiftFor(cp) - (key + i) - extra);
			i++;
		}
		builder.append(new String(codePoints, 0, i))
				.append(System.getProperty(propertyName))
				.append(StringDecoder.unscramble("",
						(short) (KeySourceD.key() ^ 0xffffabb9)))
				.append(System.getProperty(propertyName));

		key = (short) (KeySourceD.key() ^ 0xfffff2c6);
		codePoints = new int["".length()];
		iterator = new CodePointIterator("");
		i = 0;
		while (iterator.hasNext()) {
			int cp = iterator.next();
			CharDecoder decoder = CharDecoder.forCodePoint(cp);
			codePoints[i] = decoder.charFor(key + key + i + decoder.shiftFor(cp));
			i++;
		}
		builder.append(new String(codePoints, 0, i))
				.append(System.getProperty(propertyName));

		key = (short) (KeyProvider.nextInt() ^ 0x3bfa);
		codePoints = new int["".length()];
		iterator = new CodePointIterator("");
		i = 0;
		while (iterator.hasNext()) {
			int cp = iterator.next();
			CharDecoder decoder = CharDecoder.forCodePoint(cp);
			codePoints[i] = decoder.charFor(decoder.shiftFor(cp) - (key + i));
			i++;
		}
		// The last piece has no trailing property value, and toString fixes the result in message.
		message = builder.append(new String(codePoints, 0, i)).toString();
	}

	public static void main(String[] args) {
		System.out.println(message);
	}

}
