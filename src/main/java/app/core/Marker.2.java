/*
 * Declares an empty public class Marker with no fields, constructors or methods beyond the
 * defaults.
 */
package app.core;

public class Marker {
}
