/*
 * Empty class with no members; only its type is available.
 */
package app.core;

public class EmptyMarker2 {
}
