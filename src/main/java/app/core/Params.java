/*
 * Declares access to locale, listener, factory, name, state and mode on top of Repository;
 * setState and setName may throw IllegalStateException.
 */
package app.core;

import java.util.Locale;

public interface Params extends Repository {
    Locale getLocale();
    void setListener(Context3 listener);
    Context3 getListener();
    PageInfo getFactory();
    void setFactory(PageInfo factory);
    void setState(int state) throws IllegalStateException;
    void setLocale(Locale locale);
    void setStateWithMessage(Attributes attributes, int result, String errorMessage);
    void setName(String name) throws IllegalStateException;
    void setMode(Attributes attributes, int newMode);
}
