/*
 * Holds a NullKey as an AsnObject whose toValue returns that NullKey. wrap returns an existing
 * ValueHolder unchanged, wraps a NullKey in a new holder, and rejects any other value with an
 * IllegalArgumentException whose message ends with the value's class name. The public constructor
 * starts with Defaults3.F.
 */
package app.core;

public class ValueHolder extends AsnObject
{
	private NullKey value;

	public ValueHolder()
	{
		value = Defaults3.F;
	}

	private ValueHolder(NullKey value)
	{
		this.value = value;
	}

	public static ValueHolder wrap(Object value)
	{
		if (value instanceof ValueHolder)
		{
			return (ValueHolder)value;
		}

		if (value instanceof NullKey)
		{
			return new ValueHolder((NullKey)value);
		}

		short mask = (short) (KeyRing.current() ^ 0xffffc7db);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int count = 0;
		while (reader.hasNext())
		{
			int codePoint = reader.next();
			CharShift shift = CharShift.forCodePoint(codePoint);
			codes[count] = shift.fromOffset(shift.toOffset(codePoint) - (mask + mask + count));
			count++;
		}

		// A null argument fails both instanceof tests, so getClass throws a NullPointerException
		// here instead.
		throw new IllegalArgumentException(new String(codes, 0, count) + value.getClass().getName());
	}

	@Override
	public Asn1Primitive toValue()
	{
		return value;
	}
}
