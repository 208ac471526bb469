package app.core;

/** A tag passed to constructors that only the library itself may call. */
public final class AccessTag {
}
