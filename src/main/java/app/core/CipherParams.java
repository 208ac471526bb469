/*
 * Declares nothing more, so every implementation is also a CipherParameters.
 */
package app.core;

public interface CipherParams
    extends CipherParameters
{
}
