/*
 * A Repository that also supplies a Buffer2 through asKeyParams.
 */
package app.core;

public interface Context4 extends Repository
{
    Buffer2 asKeyParams();
}
