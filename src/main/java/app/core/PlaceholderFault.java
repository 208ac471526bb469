/*
 * Gives FaultBase a fixed message. The static text() builds it, because nothing may run before the
 * super call in the no-argument constructor.
 */
package app.core;

public class PlaceholderFault
	extends FaultBase
{
	public PlaceholderFault()
	{
		super(text());
	}

	// Builds the message handed to the superclass constructor.
	private static String text()
	{
		short s = (short) (Vj.L() ^ 0x5d17);
		int[] is = new int["".length()];
		uZ z = new uZ("");
		int i = 0;
		while (z.GDh())
		{
			int c = z.pDh();
			WS ws = WS.D(c);
			is[i] = ws.utF(s + s + s + i + ws.MtF(c));
			i++;
		}
		return new String(is, 0, i);
	}
}
