package app.core;

/** Base of the plain (unencoded) value types. */
public class PlainBase {
}
