/*
 * Block cipher built from a BlockCipherEngine over new CipherParams, with 8 passed to the base.
 */
package app.core;

public class BufferedPipeline extends BlockCipherBase
{
    public BufferedPipeline()
    {
        super(new BlockCipherEngine(new CipherParams()), 8);
    }

}
