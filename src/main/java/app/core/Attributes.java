/*
 * Declares an empty type with no members, so any class may implement it.
 */
package app.core;

public interface Attributes {
}
