/*
 * Splits a number into a level and leftover bits, and is iterated through a FlagIterator built on
 * this instance; the static getters expose both fields.
 */
package app.core;

import java.util.Iterator;

public final class BitmaskIterable implements Iterable<CipherSuiteEntry>
{
    private final int level;

    private long bits;

    public BitmaskIterable(int n_a)
    {
        n_a++;
        // level is floor(log2(n_a + 1)) and bits drops that top bit, e.g. n_a 5 gives 6, level 2,
        // bits 6 & 3 = 2.
        level = (int) Math.floor(Math.log(n_a)/Math.log(2));
        bits = n_a & (((long)Math.pow(2, level))-1);
    }

    @Override
    public final Iterator<CipherSuiteEntry> iterator()
    {
        return new FlagIterator(this);
    }

    public static long getBits(BitmaskIterable so)
    {
        return so.bits;
    }

    public static int getLevel(BitmaskIterable so)
    {
        return so.level;
    }
}
