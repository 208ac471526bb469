package app.core;

/** A tag passed to the constructor of {@link CharRangeIterator} that only {@link CharSpan} calls. */
public final class IteratorMarker {
}
