/*
 * Builds a Diff between two non-null objects by recording one entry for each named part whose two
 * values differ. Each add method first rejects a null part name with IllegalArgumentException,
 * then returns at once if short-circuit is set. Otherwise it compares the pair and appends a typed
 * entry to diffs only on a mismatch. addObject sends arrays to the matching array method by
 * element type, and addDiffs folds in the entries of another Diff under prefixed names. build
 * hands the objects, the collected entries and the style to a new Diff.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComparisonBuilder implements Builder<Diff> {
	private final Object lhs;
	private final Object rhs;
	private final AbstractToStringStyle style;
	/**
	 * Entries in the order the add calls found mismatches; each entry is created with this builder
	 * as its first argument.
	 */
	private final List<TypedKey<?>> diffs;
	/**
	 * Fixed at construction; when true, every add method records nothing and build yields a Diff
	 * with an empty list.
	 */
	private final boolean shortCircuit;

	public ComparisonBuilder(final Object lhs, final Object rhs, final AbstractToStringStyle style) {
		// Short-circuit is requested by default, so equal inputs skip all comparisons.
		this(lhs, rhs, style, true);
	}

	public ComparisonBuilder(final Object lhs, final Object rhs, final AbstractToStringStyle style, final boolean short_circuit) {
		// Both objects must be non-null; a null on either side throws IllegalArgumentException
		// before any field is set.
		if (lhs == null) {
			throw new IllegalArgumentException(StringDecoder.decodeMessage("",
					(short) (KeyProviderD.nextKey() ^ 0xffff83f0), (short) (KeyProviderD.nextKey() ^ 0xfffff546)));
		}
		if (rhs == null) {
			throw new IllegalArgumentException(StringDecoder.decodeWithKey("",
					(short) (KeyProviderD.nextKey() ^ 0xffffd9b9)));
		}
		this.diffs = new ArrayList<>();
		this.lhs = lhs;
		this.rhs = rhs;
		this.style = style;
		// Set only when it is requested and the objects are the same reference or equal by equals;
		// for example, two distinct but equal objects with short_circuit true record nothing.
		this.shortCircuit = (short_circuit && (lhs == rhs || lhs.equals(rhs)));
	}

	public ComparisonBuilder addBoolean(final String partName, final boolean lhs, final boolean rhs) {
		if (partName == null) {
			throw new IllegalArgumentException(StringDecoder.revealWithKey("",
					(short) (KeySourceD.nextKey() ^ 0xffffddad)));
		}
		if (this.shortCircuit) {
			return this;
		}
		// Primitive values are compared with !=, so only a real change in value adds an entry.
		if (lhs != rhs) {
			this.diffs.add(new BooleanDiff(this, partName, lhs, rhs));
		}
		return this;
	}

	public ComparisonBuilder addBooleanArray(final String partName, final boolean[] lhs, final boolean[] rhs) {
		if (partName == null) {
			throw new IllegalArgumentException(StringDecoder.decodeWithKeys("",
					(short) (KeyProvider.nextInt() ^ 0x1e91), (short) (KeyProvider.nextInt() ^ 0x7f00)));
		}
		if (this.shortCircuit) {
			return this;
		}
		// Arrays.equals treats two null arrays as equal and a null against a non-null array as
		// different, so the second case gets an entry.
		if (!Arrays.equals(lhs, rhs)) {
			this.diffs.add(new BooleanArrayConstant(this, partName, lhs, rhs));
		}
		return this;
	}

	public ComparisonBuilder addByte(final String partName, final byte lhs, final byte rhs) {
		// Same flow as addBoolean, with the null-name branch placed last: a named part is checked
		// for short-circuit and then compared.
		if (partName != null) {
			if (this.shortCircuit) {
				return this;
			}
			if (lhs != rhs) {
				this.diffs.add(new ByteDiff(this, partName, lhs, rhs));
			}
			return this;
		}
		else {
			// Reached only when partName is null: the loop builds the exception message and the
			// method throws without touching diffs.
			final short short1 = (short) (SeedKeys.nextKey() ^ 0x6044);
			final short short2 = (short) (SeedKeys.nextKey() ^ 0x5ba1);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n] = decoder.fromOffset(short1 + n + decoder.toOffset(codePoint) + short2);
				++n;
			}
			final String s = new String(array, 0, n);
			throw new IllegalArgumentException(s);
		}
	}

	public ComparisonBuilder addByteArray(final String partName, final byte[] lhs, final byte[] rhs) {
		if (partName != null) {
			if (this.shortCircuit) {
				return this;
			}
			// Compares element by element, so two distinct arrays with the same bytes record
			// nothing.
			if (!Arrays.equals(lhs, rhs)) {
				this.diffs.add(new ByteArrayValue(this, partName, lhs, rhs));
			}
			return this;
		}
		else {
			final short short1 = (short) (SeedKeys.nextKey() ^ 0x61a2);
			final short short2 = (short) (SeedKeys.nextKey() ^ 0x4b9f);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n] = decoder.fromOffset(decoder.toOffset(codePoint) - (short1 + n) - short2);
				++n;
			}
			final String s = new String(array, 0, n);
			throw new IllegalArgumentException(s);
		}
	}

	public ComparisonBuilder addChar(final String partName, final char lhs, final char rhs) {
		if (partName != null) {
			if (this.shortCircuit) {
				return this;
			}
			// Compares by char code value.
			if (lhs != rhs) {
				this.diffs.add(new CharDiff(this, partName, lhs, rhs));
			}
			return this;
		}
		else {
			final short short1 = (short) (SeedKeys.nextKey() ^ 0x4872);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n] = decoder.fromOffset(short1 + n + decoder.toOffset(codePoint));
				++n;
			}
			final String s = new String(array, 0, n);
			throw new IllegalArgumentException(s);
		}
	}

	public ComparisonBuilder addCharArray(final String partName, final char[] lhs, final char[] rhs) {
		if (partName != null) {
			if (this.shortCircuit) {
				return this;
			}
			if (!Arrays.equals(lhs, rhs)) {
				this.diffs.add(new CharArrayPair(this, partName, lhs, rhs));
			}
			return this;
		}
		else {
			final short short1 = (short) (KeySourceD.nextKey() ^ 0xffffe38f);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n] = decoder.fromOffset(decoder.toOffset(codePoint) - (short1 + short1 + short1 + n));
				++n;
			}
			final String s = new String(array, 0, n);
			throw new IllegalArgumentException(s);
		}
	}

	/**
	 * Merges another Diff: each of its entries is re-added through addObject under a compound
	 * name, so entries are recorded only where the left and right values differ.
	 */
	public ComparisonBuilder addDiffs(final String partName, final Diff diff) {
		if (partName == null) {
			throw new IllegalArgumentException(StringDecoder.decodeMessage("",
					(short) (KeyProviderD.nextKey() ^ 0xffff810d), (short) (KeyProviderD.nextKey() ^ 0xffffd54d)));
		}
		// A null Diff is rejected with IllegalArgumentException, after the part-name check.
		if (diff == null) {
			short short3 = (short) (KeyProvider.nextInt() ^ 0x3c81);
			final int[] array2 = new int["".length()];
			final CodePointReader codePointReader2 = new CodePointReader("");
			int n2 = 0;
			while (codePointReader2.hasNext()) {
				final int codePoint2 = codePointReader2.nextCodePoint();
				final CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
				array2[n2] = decoder2.fromOffset(decoder2.toOffset(codePoint2) - (short3 + short3 + n2));
				++n2;
			}
			throw new IllegalArgumentException(new String(array2, 0, n2));
		}
		if (this.shortCircuit) {
			return this;
		}
		// For each entry, the name is partName, then a separator produced by the loop below, then
		// the entry's key; left and right values pass through unchanged.
		for (final TypedKey<?> typedKey : diff.getDiffs()) {
			final StringBuilder sb = new StringBuilder().append(partName);
			final short short4 = (short) (KeyProvider.nextInt() ^ 0x475f);
			final int[] array3 = new int["".length()];
			final CodePointReader codePointReader3 = new CodePointReader("");
			int n3 = 0;
			while (codePointReader3.hasNext()) {
				final int codePoint3 = codePointReader3.nextCodePoint();
				final CharDecoder decoder3 = CharDecoder.forCodePoint(codePoint3);
				array3[n3] = decoder3.fromOffset(short4 + short4 + short4 + n3 + decoder3.toOffset(codePoint3));
				++n3;
			}
			// Goes through addObject, so array values are dispatched by type and identical
			// references are skipped.
			this.addObject(sb.append(new String(array3, 0, n3)).append(typedKey.getKey2()).toString(), typedKey.getLeft(), typedKey.getRight());
		}
		return this;
	}

	public ComparisonBuilder addDouble(final String partName, final double lhs, final double rhs) {
		if (partName == null) {
			throw new IllegalArgumentException(StringDecoder.unmaskWithKeys("",
					(short) (KeyProviderD.nextKey() ^ 0xffffc380), (short) (KeyProviderD.nextKey() ^ 0xffff91f0)));
		}
		if (this.shortCircuit) {
			return this;
		}
		// Compares bit patterns instead of using ==: NaN against NaN records nothing, while 0.0
		// against -0.0 records an entry because their bits differ.
		if (Double.doubleToLongBits(lhs) != Double.doubleToLongBits(rhs)) {
			this.diffs.add(new DoubleParameter(this, partName, lhs, rhs));
		}
		return this;
	}

	public ComparisonBuilder addDoubleArray(final String partName, final double[] lhs, final double[] rhs) {
		if (partName != null) {
			if (this.shortCircuit) {
				return this;
			}
			// Arrays.equals on double arrays also compares elements by their bit patterns, so NaN
			// elements match each other.
			if (!Arrays.equals(lhs, rhs)) {
				this.diffs.add(new DoubleArrayDiff(this, partName, lhs, rhs));
			}
			return this;
		}
		else {
			final short short1 = (short) (SeedKeys.nextKey() ^ 0x5ca9);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n] = decoder.fromOffset(short1 + short1 + n + decoder.toOffset(codePoint));
				++n;
			}
			final String s = new String(array, 0, n);
			throw new IllegalArgumentException(s);
		}
	}

	public ComparisonBuilder addFloat(final String partName, final float lhs, final float rhs) {
		if (partName != null) {
			if (this.shortCircuit) {
				return this;
			}
			// Same rule as addDouble, using 32-bit patterns: NaN equals NaN, and 0.0f differs from
			// -0.0f.
			if (Float.floatToIntBits(lhs) != Float.floatToIntBits(rhs)) {
				this.diffs.add(new FloatRange(this, partName, lhs, rhs));
			}
			return this;
		}
		else {
			final short short1 = (short) (SeedKeys.nextKey() ^ 0x7533);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n] = decoder.fromOffset(decoder.toOffset(codePoint) - (short1 + short1 + short1 + n));
				++n;
			}
			final String s = new String(array, 0, n);
			throw new IllegalArgumentException(s);
		}
	}

	public ComparisonBuilder addFloatArray(final String partName, final float[] lhs, final float[] rhs) {
		if (partName == null) {
			throw new IllegalArgumentException(StringDecoder.unmaskWithKey("",
					(short) (KeySourceD.nextKey() ^ 0xffffa44d)));
		}
		if (this.shortCircuit) {
			return this;
		}
		if (!Arrays.equals(lhs, rhs)) {
			this.diffs.add(new FloatArrayProperty(this, partName, lhs, rhs));
		}
		return this;
	}

	public ComparisonBuilder addInt(final String partName, final int lhs, final int rhs) {
		if (partName != null) {
			if (this.shortCircuit) {
				return this;
			}
			if (lhs != rhs) {
				this.diffs.add(new IntDiff(this, partName, lhs, rhs));
			}
			return this;
		}
		else {
			final short short1 = (short) (KeyProviderD.nextKey() ^ 0xffffbc48);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n] = decoder.fromOffset(short1 + short1 + n + decoder.toOffset(codePoint));
				++n;
			}
			final String s = new String(array, 0, n);
			throw new IllegalArgumentException(s);
		}
	}

	public ComparisonBuilder addIntArray(final String partName, final int[] lhs, final int[] rhs) {
		if (partName == null) {
			// Null-name branch: the loop builds the message text and the method throws before any
			// comparison.
			short n = (short) (KeyProvider.nextInt() ^ 0x64f3);
			short n2 = (short) (KeyProvider.nextInt() ^ 0x49f8);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n3 = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n3] = decoder.fromOffset(n + n3 + decoder.toOffset(codePoint) - n2);
				++n3;
			}
			throw new IllegalArgumentException(new String(array, 0, n3));
		}
		if (this.shortCircuit) {
			return this;
		}
		if (!Arrays.equals(lhs, rhs)) {
			this.diffs.add(new IntArrayPair(this, partName, lhs, rhs));
		}
		return this;
	}

	public ComparisonBuilder addLong(final String partName, final long lhs, final long rhs) {
		if (partName == null) {
			throw new IllegalArgumentException(StringDecoder.unmaskWithKey("",
					(short) (KeyProviderD.nextKey() ^ 0xffffb8f8)));
		}
		if (this.shortCircuit) {
			return this;
		}
		// Plain value comparison; for example, 5L against 5L records nothing and 5L against 6L
		// adds one entry.
		if (lhs != rhs) {
			this.diffs.add(new LongRange(this, partName, lhs, rhs));
		}
		return this;
	}

	public ComparisonBuilder addLongArray(final String partName, final long[] lhs, final long[] rhs) {
		if (partName != null) {
			if (this.shortCircuit) {
				return this;
			}
			if (!Arrays.equals(lhs, rhs)) {
				this.diffs.add(new RangeAsyncTask(this, partName, lhs, rhs));
			}
			return this;
		}
		else {
			final short short1 = (short) (KeyProvider.nextInt() ^ 0x2c80);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n] = decoder.fromOffset(short1 + short1 + short1 + n + decoder.toOffset(codePoint));
				++n;
			}
			final String s = new String(array, 0, n);
			throw new IllegalArgumentException(s);
		}
	}

	/**
	 * General entry point for values of any type, and the path addDiffs uses for each merged
	 * entry.
	 */
	public ComparisonBuilder addObject(final String partName, final Object obj, final Object partner) {
		if (partName == null) {
			throw new IllegalArgumentException(StringDecoder.revealWithKeys("",
					(short) (SeedKeys.nextKey() ^ 0x6e01), (short) (SeedKeys.nextKey() ^ 0x4039)));
		}
		if (this.shortCircuit) {
			return this;
		}
		// Same reference, including both null, means no difference and nothing is recorded.
		if (obj == partner) {
			return this;
		}
		// whichever side is present decides how the pair is compared
		final Object sample = (obj != null) ? obj : partner;
		// The element type of the non-null side selects the array method; for example, an int[]
		// paired with null goes to addIntArray and records one entry.
		if (sample.getClass().isArray()) {
			if (sample instanceof boolean[]) {
				return this.addBooleanArray(partName, (boolean[]) obj, (boolean[]) partner);
			}
			if (sample instanceof byte[]) {
				return this.addByteArray(partName, (byte[]) obj, (byte[]) partner);
			}
			if (sample instanceof char[]) {
				return this.addCharArray(partName, (char[]) obj, (char[]) partner);
			}
			if (sample instanceof double[]) {
				return this.addDoubleArray(partName, (double[]) obj, (double[]) partner);
			}
			if (sample instanceof float[]) {
				return this.addFloatArray(partName, (float[]) obj, (float[]) partner);
			}
			if (sample instanceof int[]) {
				return this.addIntArray(partName, (int[]) obj, (int[]) partner);
			}
			if (sample instanceof long[]) {
				return this.addLongArray(partName, (long[]) obj, (long[]) partner);
			}
			if (sample instanceof short[]) {
				return this.addShortArray(partName, (short[]) obj, (short[]) partner);
			}
			// Any array not matched above, including arrays of objects, is compared as Object[].
			return this.addObjectArray(partName, (Object[]) obj, (Object[]) partner);
		}
		else {
			// The earlier reference check makes the pair non-identical here, so a null obj always
			// records an entry; otherwise obj.equals(partner) decides.
			if (obj == null || !obj.equals(partner)) {
				this.diffs.add(new ValuePair2(this, partName, obj, partner));
				return this;
			}
			return this;
		}
	}

	public ComparisonBuilder addObjectArray(final String partName, final Object[] lhs, final Object[] rhs) {
		if (partName == null) {
			throw new IllegalArgumentException(StringDecoder.decodeWithKey("",
					(short) (KeyProviderD.nextKey() ^ 0xffffbca5)));
		}
		if (this.shortCircuit) {
			return this;
		}
		// Arrays.equals on Object[] compares elements with equals, one level deep.
		if (!Arrays.equals(lhs, rhs)) {
			this.diffs.add(new ObjectArrayDiff(this, partName, lhs, rhs));
		}
		return this;
	}

	public ComparisonBuilder addShort(final String partName, final short lhs, final short rhs) {
		if (partName == null) {
			throw new IllegalArgumentException(StringDecoder.decodeWithKeys("",
					(short) (KeyProviderD.nextKey() ^ 0xffffd712), (short) (KeyProviderD.nextKey() ^ 0xffffb176)));
		}
		if (this.shortCircuit) {
			return this;
		}
		// For example, (short) 3 against (short) 4 adds one ShortBounds entry.
		if (lhs != rhs) {
			this.diffs.add(new ShortBounds(this, partName, lhs, rhs));
		}
		return this;
	}

	public ComparisonBuilder addShortArray(final String partName, final short[] lhs, final short[] rhs) {
		if (partName == null) {
			final short short1 = (short) (KeySourceD.nextKey() ^ 0xffff81b6);
			final short short2 = (short) (KeySourceD.nextKey() ^ 0xffffef85);
			final int[] array = new int["".length()];
			final CodePointReader codePointReader = new CodePointReader("");
			int n = 0;
			while (codePointReader.hasNext()) {
				final int codePoint = codePointReader.nextCodePoint();
				final CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				array[n] = decoder.fromOffset(decoder.toOffset(codePoint) - (short1 + n) + short2);
				++n;
			}
			throw new IllegalArgumentException(new String(array, 0, n));
		}
		if (this.shortCircuit) {
			return this;
		}
		if (!Arrays.equals(lhs, rhs)) {
			this.diffs.add(new ShortArrayDiff(this, partName, lhs, rhs));
		}
		return this;
	}

	@Override
	public Diff build() {
		return new Diff(this.lhs, this.rhs, this.diffs, this.style);
	}
}
