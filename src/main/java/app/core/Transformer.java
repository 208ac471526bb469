package app.core;

/**
 * Represents a function with one argument and a return value where throwing a checked exception is allowed.
 */
public interface Transformer {

    Object apply(Object t) throws CheckedException;
}
