/*
 * Declares no methods; implementing it only marks a type as Encodable.
 */
package app.core;

public interface Encodable
{

}
