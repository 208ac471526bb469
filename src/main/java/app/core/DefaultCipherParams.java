/*
 * Configures BlockCipherSpi with a Codec built on SecureRandomSource and the fixed arguments 3, 1,
 * 256 and 128.
 */
package app.core;

public class DefaultCipherParams extends BlockCipherSpi
{

    public DefaultCipherParams()
    {

        super(
                new Codec(
                        new SecureRandomSource()),
                        3,
                        1,
                        256,
                        128
                );
    }

}
