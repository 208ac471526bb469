/*
 * A BaseCodec built from a Codec over a new EngineCore, with 128 passed to the superclass.
 */
package app.core;

public class BlockCipherFactory extends BaseCodec {

  public BlockCipherFactory() {
    super( new Codec( new EngineCore() ), 128 );
  }

}
