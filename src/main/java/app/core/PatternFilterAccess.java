package app.core;

/** A tag passed to the constructor of {@link PatternFilter} that only its factory may call. */
public final class PatternFilterAccess {
}
