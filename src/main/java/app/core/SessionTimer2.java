/*
 * Static, process-wide holder for a named periodic timer. A name must be set before start, which
 * creates one Timer that runs RestartTask over and over at period minus 30 seconds. stop cancels
 * and clears it, restart runs stop then start only when a timer exists, and setPeriod changes the
 * interval the next start uses. Each of these logs text through Logger2 before doing its work.
 */
package app.core;

import java.util.Timer;

public final class SessionTimer2 {
	/**
	 * 15 minutes in milliseconds, 900000, which gives an 870000 ms schedule by default.
	 */
	private static final long defaultPeriod = 15 * 60 * 1000;

	/**
	 * Changed only by setPeriod. A running timer keeps its old schedule until it is restarted.
	 */
	private static long period = defaultPeriod;

	private static final long delay = 60 * 1000;

	/**
	 * Non-null while started; start checks it so that no second Timer is created.
	 */
	private static Timer timer;

	private static String name;

	private SessionTimer2() {}

	public static String getName() {
		return name;
	}

	/**
	 * Not synchronized itself, so another thread can run between its stop and start calls.
	 */
	public static void restart() {
		if (timer != null) {
			stop();
			start();
		}
	}

	public synchronized static void stop() {
		Logger2.log(SessionTimer2.class.getSimpleName() + StringDecoder.decodeSuffix("", (short) (KeyProviderD.nextValue() ^ 0xffffe41f)));

		short first = (short) (KeySourceD.nextKey() ^ 0xffffa6b5);
		short second = (short) (KeySourceD.nextKey() ^ 0xffff8b31);
		int[] decoded = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int index = 0;
		// decode the log text one code point at a time
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			CharDecoder decoder = CharDecoder.forSymbol(codePoint);
			decoded[index] = decoder.transform(decoder.shiftFor(codePoint) - (first + index) - second);
			index++;
		}
		Logger2.log(new String(decoded, 0, index));
		
		// A cancelled Timer cannot be scheduled again, so it is nulled and start builds a new one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public static void setName(String name) {
		StringBuilder builder = new StringBuilder().append(SessionTimer2.class.getSimpleName());
		short key = (short) (KeyProviderD.nextValue() ^ 0xffffd8e2);
		int[] decoded = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int index = 0;
		// decode the log text one code point at a time
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			CharDecoder decoder = CharDecoder.forSymbol(codePoint);
			decoded[index] = decoder.transform(key + key + index + decoder.shiftFor(codePoint));
			index++;
		}
		Logger2.log(builder.append(new String(decoded, 0, index)).append(name).append(StringDecoder.decodeSeparator("", (short) (KeySourceD.nextKey() ^ 0xffffccff))).toString());
		
		// null and empty names are rejected with IllegalArgumentException and the earlier name
		// stays in place. The name is logged before this check.
		if (name == null || name.equals("")) {
			short first = (short) (SeedKeys.nextInt() ^ 0x2627);
			short second = (short) (SeedKeys.nextInt() ^ 0x2643);
			int[] message = new int["".length()];
			CodePointReader messageReader = new CodePointReader("");
			int messageIndex = 0;
			// decode the exception message one code point at a time
			while (messageReader.hasNext()) {
				int codePoint = messageReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forSymbol(codePoint);
				message[messageIndex] = decoder.transform(first + messageIndex + decoder.shiftFor(codePoint) - second);
				messageIndex++;
			}
			throw new IllegalArgumentException(new String(message, 0, messageIndex));
		} else {
			SessionTimer2.name = name;
		}
		
	}

	public synchronized static void start() {
		StringBuilder builder = new StringBuilder().append(SessionTimer2.class.getSimpleName());
		short key = (short) (KeyProviderD.nextValue() ^ 0xffffcdfa);
		int[] decoded = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int index = 0;
		// decode the log text one code point at a time
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			CharDecoder decoder = CharDecoder.forSymbol(codePoint);
			decoded[index] = decoder.transform(key + key + key + index + decoder.shiftFor(codePoint));
			index++;
		}
		Logger2.log(builder.append(new String(decoded, 0, index)).toString());
	
		// check if session name is set
		if (name == null) {
			throw new IllegalArgumentException(StringDecoder.decodePrefix("", (short) (SeedKeys.nextInt() ^ 0x2422), (short) (SeedKeys.nextInt() ^ 0x79b0)) + SessionTimer2.class.getSimpleName() + StringDecoder.decodeInfix("", (short) (SeedKeys.nextInt() ^ 0x7c39), (short) (SeedKeys.nextInt() ^ 0x1bbe)));
				
		}
		
		short nextKey = (short) (KeyProviderD.nextValue() ^ 0xffffe99b);
		int[] next = new int["".length()];
		CodePointReader nextReader = new CodePointReader("");
		int nextIndex = 0;
		// decode the log text one code point at a time
		while (nextReader.hasNext()) {
			int codePoint = nextReader.nextCodePoint();
			CharDecoder decoder = CharDecoder.forSymbol(codePoint);
			next[nextIndex] = decoder.transform(decoder.shiftFor(codePoint) - (nextKey + nextKey + nextIndex));
			nextIndex++;
		}
		Logger2.log(new String(next, 0, nextIndex));
		
		// Calling start while a timer runs only logs and does not stack timers.
		if (timer == null) {
			timer = new Timer();

			// The same value serves as initial delay and repeat interval: with the default period
			// both are 900000 - 30000 = 870000 ms. A period of 30000 ms or less makes the interval
			// zero or negative, and Timer.schedule throws IllegalArgumentException.
			timer.schedule(new RestartTask(null), computeDelay(), computeDelay());
		}
	}

	private static long computeDelay() {
		return period - 30000L;
	}
	
	public static void setPeriod(long period) {
		StringBuilder builder = new StringBuilder().append(SessionTimer2.class.getSimpleName());
		short key = (short) (SeedKeys.nextInt() ^ 0x329a);
		int[] decoded = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int index = 0;
		// decode the log text one code point at a time
		while (reader.hasNext()) {
			int codePoint = reader.nextCodePoint();
			CharDecoder decoder = CharDecoder.forSymbol(codePoint);
			decoded[index] = decoder.transform(key + index + decoder.shiftFor(codePoint));
			index++;
		}
		StringBuilder message = builder.append(new String(decoded, 0, index)).append(period);
		short first = (short) (KeyProvider.nextInt() ^ 0x2079);
		short second = (short) (KeyProvider.nextInt() ^ 0xf6e);
		int[] suffix = new int["".length()];
		CodePointReader suffixReader = new CodePointReader("");
		int suffixIndex = 0;
		while (suffixReader.hasNext()) {
			int codePoint = suffixReader.nextCodePoint();
			CharDecoder decoder = CharDecoder.forSymbol(codePoint);
			suffix[suffixIndex] = decoder.transform(decoder.shiftFor(codePoint) - (first + suffixIndex) - second);
			suffixIndex++;
		}
		Logger2.log(message.append(new String(suffix, 0, suffixIndex)).toString());
		
		// Only zero is refused here. The value is logged first, and a small or negative period
		// passes this check and fails later when start schedules the timer.
		if (period == 0) {
			throw new IllegalArgumentException(StringDecoder.Text("", (short) (KeyProviderD.nextValue() ^ 0xffffbd21)));
		}

		SessionTimer2.period = period;
	}

}
