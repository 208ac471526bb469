/*
 * Parses a date string into a Date on an HTTP message. The input is split into tokens by the
 * delimiters bit set, and each token is tried against the time, day, month and year patterns in
 * that order, filling the first field that is still unset. Once all four fields are present,
 * two-digit years are widened, ranges are checked, and a Calendar in TIME_ZONE is filled and its
 * time passed to response.setDate. The patterns, month names and zone ID are built from keyed
 * strings in static initializers at class load, and any missing field, range error or number parse
 * failure ends in CryptoException3 carrying the input.
 */
package app.core;

import java.util.BitSet;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpDateParser extends BaseAttributeHandler implements Filter{

	public static final TimeZone TIME_ZONE;

	static {
		short zoneKey = (short) (KeyProviderD.key() ^ 0xffffa467);
		int[] zoneChars = new int["".length()];
		CodePointReader zoneReader = new CodePointReader("");
		int zoneLength = 0;
		while (zoneReader.hasNext()) {
			int codePoint = zoneReader.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			zoneChars[zoneLength] = charMapper.fromValue(zoneKey + zoneLength + charMapper.toValue(codePoint));
			zoneLength++;
		}
		TIME_ZONE = TimeZone.getTimeZone(new String(zoneChars, 0, zoneLength));
	}

	/**
	 * Set bits are tab and the ASCII ranges 0x20-0x2F, 0x3B-0x40, 0x5B-0x60 and 0x7B-0x7E; digits,
	 * letters, ':' (0x3A) and anything above 0x7E are not set, so those stay inside tokens.
	 */
	private static final BitSet delimiters;
	/**
	 * Maps twelve month names to 0..11, matching Calendar's zero-based MONTH field; lookups
	 * lowercase the matched text with Locale.ROOT first.
	 */
	private static final Map<String, Integer> monthIndex;

	static {
		delimiters = new BitSet();
		delimiters.set(0x09);
		for(int i=0x20;i<=0x2F;++i) delimiters.set(i);
		for(int i=0x3B;i<=0x40;++i) delimiters.set(i);
		for(int i=0x5B;i<=0x60;++i) delimiters.set(i);
		for(int i=0x7B;i<=0x7E;++i) delimiters.set(i);
	}


	static {
		// The map is filled once here and only read afterwards.
		monthIndex = new ConcurrentHashMap<>(12);
		short key0 = (short) (KeyProvider.nextInt() ^ 0x5c73);
		short shift0 = (short) (KeyProvider.nextInt() ^ 0x193c);
		int[] chars0 = new int["".length()];
		CodePointReader reader0 = new CodePointReader("");
		int length0 = 0;
		while (reader0.hasNext()) {
			int codePoint = reader0.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			chars0[length0] = charMapper.fromValue(charMapper.toValue(codePoint) - (key0 + length0) - shift0);
			length0++;
		}
		monthIndex.put(new String(chars0, 0, length0), 0);
		short key1 = (short) (KeyProviderD.key() ^ 0xfffff5c0);
		int[] chars1 = new int["".length()];
		CodePointReader reader1 = new CodePointReader("");
		int length1 = 0;
		while (reader1.hasNext()) {
			int codePoint = reader1.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			chars1[length1] = charMapper.fromValue(charMapper.toValue(codePoint) - (key1 + key1 + key1 + length1));
			length1++;
		}
		monthIndex.put(new String(chars1, 0, length1), 1);
		short key2 = (short) (SeedKeys.seed() ^ 0x6cf5);
		int[] chars2 = new int["".length()];
		CodePointReader reader2 = new CodePointReader("");
		int length2 = 0;
		while (reader2.hasNext()) {
			int codePoint = reader2.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			chars2[length2] = charMapper.fromValue(key2 + key2 + length2 + charMapper.toValue(codePoint));
			length2++;
		}
		monthIndex.put(new String(chars2, 0, length2), 2);
		monthIndex.put(StringDecoder.unshift("",  (short) (KeyProvider.nextInt() ^ 0x517f)), 3);
		monthIndex.put(StringDecoder.decodePair("",  (short) (SeedKeys.seed() ^ 0x10fd), (short) (SeedKeys.seed() ^ 0x1830)), 4);
		short key5 = (short) (SeedKeys.seed() ^ 0x50d7);
		int[] chars5 = new int["".length()];
		CodePointReader reader5 = new CodePointReader("");
		int length5 = 0;
		while (reader5.hasNext()) {
			int codePoint = reader5.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			chars5[length5] = charMapper.fromValue(key5 + key5 + key5 + length5 + charMapper.toValue(codePoint));
			length5++;
		}
		monthIndex.put(new String(chars5, 0, length5), 5);
		monthIndex.put(StringDecoder.unscramble("",  (short) (SeedKeys.seed() ^ 0x23c9)), 6);
		monthIndex.put(StringDecoder.decodeWithOffset("",  (short) (SeedKeys.seed() ^ 0x67f5), (short) (SeedKeys.seed() ^ 0x17df)), 7);
		short key8 = (short) (KeyProviderD.key() ^ 0xffffecff);
		short shift8 = (short) (KeyProviderD.key() ^ 0xffffd626);
		int[] chars8 = new int["".length()];
		CodePointReader reader8 = new CodePointReader("");
		int length8 = 0;
		while (reader8.hasNext()) {
			int codePoint = reader8.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			chars8[length8] = charMapper.fromValue(key8 + length8 + charMapper.toValue(codePoint) + shift8);
			length8++;
		}
		monthIndex.put(new String(chars8, 0, length8), 8);
		monthIndex.put(StringDecoder.decipher("",  (short) (SeedKeys.seed() ^ 0x2823)), 9);
		monthIndex.put(StringDecoder.decodeMixed("",  (short) (SeedKeys.seed() ^ 0x25f0), (short) (SeedKeys.seed() ^ 0xf71)), 10);
		monthIndex.put(StringDecoder.Text("",  (short) (KeyProviderD.key() ^ 0xffffec76)), 11);
	}

	private static final Pattern timePattern;
	private static final Pattern dayPattern;
	private static final Pattern monthPattern;
	private static final Pattern yearPattern;

	static {
		short timeKey = (short) (KeyProviderD.key() ^ 0xffff8ca9);
		int[] timeChars = new int["".length()];
		CodePointReader timeReader = new CodePointReader("");
		int timeLength = 0;
		while (timeReader.hasNext()) {
			int codePoint = timeReader.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			timeChars[timeLength] = charMapper.fromValue(timeKey + timeKey + timeLength + charMapper.toValue(codePoint));
			timeLength++;
		}
		timePattern = Pattern.compile(new String(timeChars, 0, timeLength));
		short dayKey = (short) (KeySourceD.key() ^ 0xffffdc2f);
		int[] dayChars = new int["".length()];
		CodePointReader dayReader = new CodePointReader("");
		int dayLength = 0;
		while (dayReader.hasNext()) {
			int codePoint = dayReader.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			dayChars[dayLength] = charMapper.fromValue(charMapper.toValue(codePoint) - (dayKey + dayLength));
			dayLength++;
		}
		dayPattern = Pattern.compile(new String(dayChars, 0, dayLength));
		short monthKey = (short) (KeySourceD.key() ^ 0xffffbb41);
		short monthShift = (short) (KeySourceD.key() ^ 0xffffc455);
		int[] monthChars = new int["".length()];
		CodePointReader monthReader = new CodePointReader("");
		int monthLength = 0;
		while (monthReader.hasNext()) {
			int codePoint = monthReader.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			monthChars[monthLength] = charMapper.fromValue(monthKey + monthLength + charMapper.toValue(codePoint) - monthShift);
			monthLength++;
		}
		// Only the month pattern is case-insensitive; the lookup in parse lowercases the match to
		// meet the map keys.
		monthPattern = Pattern.compile(new String(monthChars, 0, monthLength), Pattern.CASE_INSENSITIVE);
		short yearKey = (short) (KeyProviderD.key() ^ 0xffffd1c9);
		int[] yearChars = new int["".length()];
		CodePointReader yearReader = new CodePointReader("");
		int yearLength = 0;
		while (yearReader.hasNext()) {
			int codePoint = yearReader.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			yearChars[yearLength] = charMapper.fromValue(yearKey + yearKey + yearKey + yearLength + charMapper.toValue(codePoint));
			yearLength++;
		}
		yearPattern = Pattern.compile(new String(yearChars, 0, yearLength));
	}

	/**
	 * Appends characters from the cursor position up to the first delimiter or the upper bound,
	 * then moves the cursor past them; e.g. at index 0 of "Sun, 06 Nov" it appends "Sun" and
	 * leaves the cursor at 3, the comma.
	 */
	private void readToken(final CharSequence buf, final TokenCursor cursor, final StringBuilder dst) {
		int pos = cursor.getPosition();
		final int indexFrom = cursor.getPosition();
		final int indexTo = cursor.getUpperBound();
		for (int i = indexFrom; i < indexTo; i++) {
			final char current = buf.charAt(i);
			if (delimiters.get(current)) {
				break;
			}
			pos++;
			dst.append(current);
		}
		cursor.updatePosition(pos);
	}


	/**
	 * Moves the cursor over a run of delimiters without copying them; from index 3 of "Sun, 06
	 * Nov" it skips ", " and stops at 5.
	 */
	private void skipDelimiters(final CharSequence buf, final TokenCursor cursor) {
		int pos = cursor.getPosition();
		final int indexFrom = cursor.getPosition();
		final int indexTo = cursor.getUpperBound();
		for (int i = indexFrom; i < indexTo; i++) {
			final char current = buf.charAt(i);
			if (!delimiters.get(current)) {
				break;
			}
			pos++;
		}
		cursor.updatePosition(pos);
	}

	@Override
	public String getName() {
		return StringDecoder.unscramble("",  (short) (SeedKeys.seed() ^ 0x1671));
	}

	@Override
	public void parse(HttpMessage2 response, String x) throws CryptoException3 {
		final String errorPrefix = StringDecoder.decodeWithOffset("",  (short) (KeyProvider.nextInt() ^ 0x4130), (short) (KeyProvider.nextInt() ^ 0x40bf));
		short nameKey = (short) (SeedKeys.seed() ^ 0x7119);
		short nameShift = (short) (SeedKeys.seed() ^ 0x1d39);
		int[] nameChars = new int["".length()];
		CodePointReader nameReader = new CodePointReader("");
		int nameLength = 0;
		while (nameReader.hasNext()) {
			int codePoint = nameReader.next();
			CharMapper charMapper = CharMapper.of(codePoint);
			nameChars[nameLength] = charMapper.fromValue(nameKey + nameLength + charMapper.toValue(codePoint) + nameShift);
			nameLength++;
		}
		// Fails fast on a null response before any parsing, with a message built from a keyed
		// string.
		Checks.requireNonNull(response, new String(nameChars, 0, nameLength));
		String b = x;
		final TokenCursor cursor = new TokenCursor(0, b.length());
		final StringBuilder dateComponent = new StringBuilder();
		boolean foundTime = false;
		int second = 0, minute = 0, hour = 0, day = 0;
		boolean foundDay = false, foundMonth = false, foundYear = false;
		int month = 0, year = 0;
		try{


			// After skipDelimiters the cursor sits on a non-delimiter or at the end, so an empty
			// token only occurs when trailing delimiters reach the end, which ends the loop.
			while (!cursor.atEnd()) {

				skipDelimiters(b, cursor);

				dateComponent.setLength(0);
				readToken(b, cursor, dateComponent);
				if (dateComponent.length() == 0) {
					break;
				}

				// Each field is captured at most once; a token matching a field that is already
				// set falls through to the next check, and a token matching none is ignored.
				if (!foundTime) {
					Matcher matcher = timePattern.matcher(dateComponent);
					if (matcher.matches()) {
						foundTime = true;
						hour = Integer.parseInt(matcher.group(1));
						minute = Integer.parseInt(matcher.group(2));
						second = Integer.parseInt(matcher.group(3));
						continue;
					}
				}


				if (!foundDay) {
					Matcher matcher = dayPattern.matcher(dateComponent);
					if (matcher.matches()) {
						foundDay = true;
						day = Integer.parseInt(matcher.group(1));
						continue;
					}
				}


				if (!foundMonth) {
					Matcher matcher = monthPattern.matcher(dateComponent);
					if (matcher.matches()) {
						foundMonth = true;
						// The lowercased group has to be one of the map's keys for the lookup to
						// yield a value to unbox.
						month = monthIndex.get(matcher.group(1).toLowerCase(Locale.ROOT));
						continue;
					}
				}


				// Year is checked last, so it needs no continue.
				if (!foundYear) {
					Matcher matcher = yearPattern.matcher(dateComponent);
					if (matcher.matches()) {
						foundYear = true;
						year = Integer.parseInt(matcher.group(1));
					}
				}

			}

			// All four fields are required; e.g. a string with no time token fails here even with
			// a valid day, month and year.
			if (!foundTime || !foundDay ||!foundMonth || !foundYear) {
				throw new CryptoException3(errorPrefix + x);
			}


			// Two-digit years pivot at 70: 94 becomes 1994 and 5 becomes 2005. The 1900 branch
			// runs first and lifts the year to at least 1970, so the 2000 branch cannot also
			// apply.
			if (year >= 70 && year <= 99) {
				year += 1900;
			}
			if (year >= 0 && year <= 69) {
				year += 2000;
			}


			// Rejects days outside 1..31, years before 1601, and hour, minute or second above 23,
			// 59 or 59. Day is not compared with the month's length, so with Calendar's lenient
			// default, day 31 with month 1 rolls over into March.
			if (day < 1 || day > 31 || year < 1601 || hour > 23 || minute > 59 || second > 59) {
				throw new CryptoException3(errorPrefix + x);
			}

			final Calendar c = Calendar.getInstance();
			c.setTimeZone(TIME_ZONE);
			// Resetting to epoch 0 in TIME_ZONE zeroes the milliseconds, which are not set below,
			// so the result carries whole seconds only.
			c.setTimeInMillis(0);

			c.set(Calendar.SECOND, second);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.DAY_OF_MONTH, day);
			c.set(Calendar.MONTH, month);
			c.set(Calendar.YEAR, year);
			response.setDate(c.getTime());
		}catch(NumberFormatException e){
			// Integer.parseInt failures, such as a digit group too large for int, get the same
			// exception as a missing field.
			throw new CryptoException3(errorPrefix + x);
		}
	}

}
