package app.core;

/**
 * An item that a KeyedItemIndex files under its selector.
 */
public interface IndexedItem
{
    CertIdSelector getSelector();
}
