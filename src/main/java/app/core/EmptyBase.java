/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.core;

public class EmptyBase {

}
