/*
 * Holds an owner, a page code and a label and returns them through the PageInfo getters; the
 * constructor rejects a null owner and a negative code before storing anything.
 */
package app.core;

import java.io.Serializable;

/**
 * Immutable value holding an owner, a non-negative code and a label.
 */
public class Descriptor implements Serializable, Cloneable, PageInfo
{
    private static final long SERIAL_VERSION = -2443303766890459269L;

	private final String label;
    private final int code;
    private final Attributes owner;

    public Descriptor(Attributes owner, int code, String label)
    {
        this.owner = Checks.requireNonNull(owner, hmm.p("", (short) (aG.h() ^ 0xffffadf0)));
        // The loop below builds the message text passed with code to Checks.requireNonNegative.
        short s1 = (short) (aG.h() ^ 0xffffb75d);
        int[] is = new int["".length()];
        uZ z = new uZ("");
        int i1 = 0;
        while (z.GDh())
        {
            int c = z.pDh();
            WS ws = WS.D(c);
            is[i1] = ws.utF(ws.MtF(c) - (s1 + s1 + i1));
            i1++;
        }
        this.code = Checks.requireNonNegative(code, new String(is, 0, i1));
        // label is stored as given, with no null check.
        this.label = label;
    }

    @Override
    public String getTitle()
    {
        return this.label;
    }

    @Override
    public int getPageIndex()
    {
        return this.code;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy, so the clone shares the same owner instance.
        return super.clone();
    }

    @Override
    public Attributes getPageSource()
    {
        return this.owner;
    }

    @Override
    public String toString()
    {
        return LineRenderer.INSTANCE.render(null, this).toString();
    }
}
