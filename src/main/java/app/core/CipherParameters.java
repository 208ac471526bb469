/*
 * An empty marker interface: it adds a type but declares no methods.
 */
package app.core;

public interface CipherParameters
{
}
