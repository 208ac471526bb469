package app.core;

/** Integer value restricted to 0 or 1, with a shared instance for each.
 */
public class PriorityLevel2
    extends ASN1Integer
{
    /**
     * Instance for the value 0
     */
    public static final PriorityLevel2 ZERO = new PriorityLevel2(0);

    /**
     * Instance for the value 1
     */
    public static final PriorityLevel2 ONE = new PriorityLevel2(1);

    private PriorityLevel2(int value)
    {
        super(value);
    }

    /** Return PriorityLevel instance
     *
     * @param  iValue The PriorityLevel value
     * @return PriorityLevel
     * @throws IllegalArgumentException for invalid support value
     */
    public static PriorityLevel2 fromValue(int iValue)
    {
        if (iValue == 0 )
            return PriorityLevel2.ZERO;
        if (iValue == 1)
            return PriorityLevel2.ONE;

        // decode the message prefix
        short mask = (short) (SeedTable.seed() ^ 0xfffff70a);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int j = 0;
        while (cursor.hasNext())
        {
            int c = cursor.next();
            Glyph glyph = Glyph.of(c);
            codes[j] = glyph.charOf(glyph.codeOf(c) - (mask + mask + j));
            j++;
        }
        String prefix = new String(codes, 0, j);
        throw new IllegalArgumentException(prefix + iValue);
    }
}
