package app.core;

/** Values that have no stable hash code and so cannot be hashed into a map hash. */
public interface UnhashableType {
}
