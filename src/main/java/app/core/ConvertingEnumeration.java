/*
 * Enumeration view that forwards hasMoreElements to the wrapped enumeration and turns each element
 * into a ConvertedElement built from Asn1Sequence.getInstance of that element.
 */
package app.core;

import java.util.Enumeration;

public class ConvertingEnumeration
    implements Enumeration
{
    private final Enumeration e;

    public final ElementConverter converter;

    public ConvertingEnumeration(ElementConverter converter, Enumeration e)
    {
        this.converter = converter;
        this.e = e;
    }

    @Override
    public boolean hasMoreElements()
    {
        return e.hasMoreElements();
    }

    @Override
    public Object nextElement()
    {
        return new ConvertedElement(Asn1Sequence.getInstance(e.nextElement()));
    }
}
