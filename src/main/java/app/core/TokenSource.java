/*
 * Name/value entry that can also be parsed into elements; the parsing may fail with
 * ParseException3.
 */
package app.core;

public interface TokenSource
extends NameValue {
    public ParsedElement[] getElements() throws ParseException3;
}
