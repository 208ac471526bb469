/*
 * Handles one cookie attribute. parse() stores a non-negative integer as max age and throws
 * CryptoException3 for a null or bad value. match() accepts everything. validate() requires a
 * named attribute on cookies that are both ResponseListener and ExtendedCookie. Messages and the
 * handler name are built at run time from seeded code-point shifts.
 */
package app.core;

/**
 * Handles a numeric attribute: the value must parse as a non-negative
 * number, which is then stored as the max age.
 */
public class ParamValidator implements Filter
{
    /**
     * {@inheritDoc}
     */
	@Override
	public void parse(HttpMessage2 a_message, String a_value) 
			throws CryptoException3
	{
		Checks.requireNonNull(a_message, StringDecoder.unmask("", (short) (KeyProvider.nextInt() ^ 0x2621), (short) (KeyProvider.nextInt() ^ 0x16ad)));
		if (a_value != null)
		{
			// -1 marks both a parse failure and a negative input, so "abc" and "-5" both reach the
			// error below.
			int sec = -1;
			try
			{
				sec = Integer.parseInt(a_value);
			}
			catch (NumberFormatException e){};

			// Zero counts as valid, so "0" is stored as a max age of 0.
			if (sec >= 0)
			{
				a_message.setMaxAge(sec);
				return;
			}

			short seed = (short) (KeyProvider.nextInt() ^ 0x178b);
			int[] codePoints = new int["".length()];
			CodePointCursor cursor = new CodePointCursor("");
			int index = 0;
			while (cursor.hasNext())
			{
				int codePoint = cursor.next();
				CharCodec codec = CharCodec.forCodePoint(codePoint);
				// Each value is the input value - (3×seed + index).
				codePoints[index] = codec.fromValue(codec.toValue(codePoint) - (seed + seed + seed + index));
				index++;
			}
			throw new CryptoException3(new String(codePoints, 0, index));
		}

		// Reached only when a_value is null.
		short seed = (short) (KeySourceD.nextInt() ^ 0xffffaaba);
		int[] codePoints = new int["".length()];
		CodePointCursor cursor = new CodePointCursor("");
		int index = 0;
		while (cursor.hasNext())
		{
			int codePoint = cursor.next();
			CharCodec codec = CharCodec.forCodePoint(codePoint);
			// Each value is 2×seed + index + input value.
			codePoints[index] = codec.fromValue(seed + seed + index + codec.toValue(codePoint));
			index++;
		}
		throw new CryptoException3(new String(codePoints, 0, index));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean match(CookieEntry cookie, CookieOrigin a_origin)
	{
		// Every cookie matches, whatever its origin.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate(CookieEntry cookie, CookieOrigin a_origin)
			throws CryptoException3
	{
		short seed = (short) (KeyProviderD.nextInt() ^ 0xffffb3b9);
		int[] codePoints = new int["".length()];
		CodePointCursor cursor = new CodePointCursor("");
		int index = 0;
		while (cursor.hasNext())
		{
			int codePoint = cursor.next();
			CharCodec codec = CharCodec.forCodePoint(codePoint);
			// Each value is the input value - (seed + index).
			codePoints[index] = codec.fromValue(codec.toValue(codePoint) - (seed + index));
			index++;
		}
		Checks.requireNonNull(cookie, new String(codePoints, 0, index));
		// Cookies that are not both types pass validation without any attribute check.
		if (cookie instanceof ResponseListener && cookie instanceof ExtendedCookie)
		{
			ExtendedCookie extendedCookie = (ExtendedCookie)cookie;

			if (!extendedCookie.containsAttribute(StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x55d6), (short) (KeyProvider.nextInt() ^ 0x7c3))))
			{
				short messageSeed = (short) (KeyProvider.nextInt() ^ 0x55de);
				int[] messageCodePoints = new int["".length()];
				CodePointCursor messageCursor = new CodePointCursor("");
				int messageIndex = 0;
				while (messageCursor.hasNext())
				{
					int codePoint = messageCursor.next();
					CharCodec codec = CharCodec.forCodePoint(codePoint);
					// Each value is 3×messageSeed + index + input value.
					messageCodePoints[messageIndex] = codec.fromValue(messageSeed + messageSeed + messageSeed + messageIndex + codec.toValue(codePoint));
					messageIndex++;
				}
				throw new IllegalCookieException(new String(messageCodePoints, 0, messageIndex));
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName()
	{
		// The name is rebuilt on every call: each value is seed + index + input value.
		short seed = (short) (KeySourceD.nextInt() ^ 0xffffcd49);
		int[] codePoints = new int["".length()];
		CodePointCursor cursor = new CodePointCursor("");
		int index = 0;
		while (cursor.hasNext())
		{
			int codePoint = cursor.next();
			CharCodec codec = CharCodec.forCodePoint(codePoint);
			codePoints[index] = codec.fromValue(seed + index + codec.toValue(codePoint));
			index++;
		}
		return new String(codePoints, 0, index);
	}
}
