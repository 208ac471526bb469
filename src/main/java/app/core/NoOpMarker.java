/*
 * Implements MarkerInterface and adds no members or behavior.
 */
package app.core;

public class NoOpMarker implements MarkerInterface
{

}
