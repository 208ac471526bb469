/*
 * Builds a request of type C from a root value of type T and a Variant.
 */
package app.core;

public interface RequestFactory<T, C extends Request> {
    C create(T root, Variant variant);
}
