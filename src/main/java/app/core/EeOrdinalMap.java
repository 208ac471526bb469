/*
 * Ordinal lookup table for switching on EntryKind: PRIMARY maps to 1, and every other kind stays
 * 0.
 */
package app.core;

public class EeOrdinalMap
{
    public static final int[] $SwitchMap$app$core$EntryKind = new int[EntryKind.values().length];

    static
    {
        try
        {
            $SwitchMap$app$core$EntryKind[EntryKind.PRIMARY.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
