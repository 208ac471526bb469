/*
 * Object whose toString returns null instead of text, so callers get a null string from it.
 */
package app.core;

public class NullTextHolder
{
    public NullTextHolder() {
    }
    
    @Override
    public String toString() {
        return( null );
    }
}
