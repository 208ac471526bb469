package app.core;

/**
 *  A pair of elements.
 */
public interface ElementPair
{
    Element getFirst();

    Element getSecond();
}
