/*
 * Declares no fields or methods beyond the implicit constructor.
 */
package app.core;

public class EmptyHolder5
{
}
