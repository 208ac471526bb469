/*
 * Generic class with no fields or methods, so an instance carries nothing but its type.
 */
package app.core;

public class EmptyHolder4<T> {
}
