/*
 * Defines a fixed set of named key constants, each built once while the class initializes and
 * passed as a string to the NamedKey superclass. Most constants get their text from one of the
 * StringDecoder methods, called with a string and one or two shorts made by XOR-ing a seed from
 * KeyProvider, KeyProviderD, KeySourceD or SeedKeys with a constant. The rest are built in static
 * blocks that walk the code points of a string and shift each one's GlyphMapper index by an amount
 * taken from the key and the code point's position. Java runs these field initializers and static
 * blocks in the order they appear, so the constants are set in that order.
 */
package app.core;

public class ConfigKey extends NamedKey {

	/**
	 * Private and only set here; the seed XOR gives the decoder its key.
	 */
	private static final String NO_VALUE = StringDecoder.decodeEntry("", (short) (KeyProvider.seed() ^ 0x24b5));

	/**
	 * Unlike the others this is a concatenation, so AppConfig.BASE must already hold its value
	 * when this class initializes, or the prefix is read too early.
	 */
	public static final ConfigKey BASE_URL = new ConfigKey(AppConfig.BASE.getValue() + StringDecoder.decodeText("", (short) (KeyProvider.seed() ^ 0x6cc8)));
	/**
	 * This decoder takes two keys, both made from the same seed with different constants, so
	 * changing the seed changes both.
	 */
	public static final ConfigKey KEY_N = new ConfigKey(StringDecoder.decodeWithKeys("", (short) (KeySourceD.seed() ^ 0xffffd3d4), (short) (KeySourceD.seed() ^ 0xfffff3e8)));
	public static final ConfigKey KEY_H = new ConfigKey(StringDecoder.decodeValue("", (short) (KeySourceD.seed() ^ 0xffffeb01)));
	public static final ConfigKey KEY_T = new ConfigKey(StringDecoder.decodeName("", (short) (SeedKeys.seed() ^ 0x7701)));
	public static final ConfigKey KEY_D = new ConfigKey(StringDecoder.decodeField("", (short) (KeyProviderD.seed() ^ 0xffffe991), (short) (KeyProviderD.seed() ^ 0xffffaf04)));
	public static final ConfigKey KEY_V = new ConfigKey(StringDecoder.decodeRecord("", (short) (KeySourceD.seed() ^ 0xffffdd86), (short) (KeySourceD.seed() ^ 0xffffb520)));
	public static final ConfigKey KEY_Y = new ConfigKey(StringDecoder.decodeLabel("", (short) (SeedKeys.seed() ^ 0x348e)));
	public static final ConfigKey KEY_M = new ConfigKey(StringDecoder.decodeMessage("", (short) (KeyProvider.seed() ^ 0x3de0), (short) (KeyProvider.seed() ^ 0x6bf)));
	/**
	 * Declared without a value and set in the static block below, which runs after the
	 * initializers above it.
	 */
	public static final ConfigKey KEY_I;

	static {
		short key = (short) (KeySourceD.seed() ^ 0xffffb932);
		// The array is sized by char count; a string never has more code points than chars, so the
		// array is always big enough, and only the first length entries are used.
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			// Moves each index down by three times the key plus the position: with a key of 5, the
			// code point at position 2 moves down by 17.
			codes[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + key + length));
			length++;
		}
		// Only the filled part of the array becomes the string, so a surrogate pair counts once.
		KEY_I = new ConfigKey(new String(codes, 0, length));
	}

	public static final ConfigKey KEY_U;

	static {
		short key = (short) (SeedKeys.seed() ^ 0x38c1);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			// Moves the index up by twice the key plus the position: with a key of 5, position 3
			// moves up by 13.
			codes[length] = mapper.fromIndex(key + key + length + mapper.toIndex(codePoint));
			length++;
		}
		KEY_U = new ConfigKey(new String(codes, 0, length));
	}

	public static final ConfigKey KEY_R = new ConfigKey(StringDecoder.decodeText("", (short) (KeyProvider.seed() ^ 0x12b4)));
	public static final ConfigKey KEY_L;

	static {
		short key = (short) (KeyProviderD.seed() ^ 0xffff9feb);
		short offset = (short) (KeyProviderD.seed() ^ 0xffff9e53);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			// Adds the key and the position and takes away a second, separate offset; with key 7,
			// offset 2 and position 1, the index goes up by 6.
			codes[length] = mapper.fromIndex(key + length + mapper.toIndex(codePoint) - offset);
			length++;
		}
		KEY_L = new ConfigKey(new String(codes, 0, length));
	}

	public static final ConfigKey KEY_P = new ConfigKey(StringDecoder.decodeValue("", (short) (SeedKeys.seed() ^ 0x529f)));
	public static final ConfigKey KEY_B;

	static {
		short key = (short) (KeySourceD.seed() ^ 0xffffa2da);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			// Moves the index down by twice the key plus the position.
			codes[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + length));
			length++;
		}
		KEY_B = new ConfigKey(new String(codes, 0, length));
	}

	public static final ConfigKey KEY_N2 = new ConfigKey(StringDecoder.decodeField("", (short) (KeySourceD.seed() ^ 0xffffe334), (short) (KeySourceD.seed() ^ 0xffff86ba)));
	public static final ConfigKey KEY_F = new ConfigKey(StringDecoder.decodeRecord("", (short) (KeySourceD.seed() ^ 0xffff8405), (short) (KeySourceD.seed() ^ 0xffffb925)));
	public static final ConfigKey KEY_U2 = new ConfigKey(StringDecoder.decodeLabel("", (short) (KeyProviderD.seed() ^ 0xffffe03b)));
	public static final ConfigKey KEY_M2;

	static {
		short key = (short) (KeyProvider.seed() ^ 0x72b9);
		short offset = (short) (KeyProvider.seed() ^ 0x590e);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			// Takes away the key plus the position, then the offset; with key 4, offset 3 and
			// position 2, the index goes down by 9.
			codes[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + length) - offset);
			length++;
		}
		KEY_M2 = new ConfigKey(new String(codes, 0, length));
	}

	public static final ConfigKey KEY_Z;

	static {
		short key = (short) (SeedKeys.seed() ^ 0x1922);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			// Same shift as KEY_I, with a key from a different seed.
			codes[length] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + key + length));
			length++;
		}
		KEY_Z = new ConfigKey(new String(codes, 0, length));
	}

	public static final ConfigKey KEY_G;

	static {
		short key = (short) (SeedKeys.seed() ^ 0x1089);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
			codes[length] = mapper.fromIndex(key + key + length + mapper.toIndex(codePoint));
			length++;
		}
		KEY_G = new ConfigKey(new String(codes, 0, length));
	}

	public static final ConfigKey KEY_Y2 = new ConfigKey(StringDecoder.decodeText("", (short) (KeyProvider.seed() ^ 0x5ae4)));

	/**
	 * Public, so other code can make further keys with any text.
	 */
	public ConfigKey(String value) {
		super(value);
	}
}
