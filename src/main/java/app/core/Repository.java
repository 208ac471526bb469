/*
 * Declares storage of TokenSource items looked up by string, plus string value setters and
 * ItemIterator views. Behavior lives entirely in implementations.
 */
package app.core;

public interface Repository {

    TokenSource getItem(String name);

    void addItems(TokenSource[] e);

    void setValue(String value1, String value2);

    void putValue(String value1, String value2);

    ItemIterator getStore(String value);

    ItemIterator getSettings();

    /**
     * Deprecated together with getLegacyObserver; both deal in Resolver.
     */
    @Deprecated
    void addObserver(Resolver resolver);

    @Deprecated
    Resolver getLegacyObserver();

    void removeItems(String value);

    Attributes getListeners();

    boolean hasItem(String value);

    TokenSource[] findItems(String value);

    void addItem(TokenSource e);

    TokenSource[] getAllItems();

    void removeItem(TokenSource e);

    void deleteItem(TokenSource e);

    TokenSource findItem(String value);
}
