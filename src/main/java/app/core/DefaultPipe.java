/*
 * A BaseCodec preset to wrap a Codec over a new BlockCipherEngine.
 */
package app.core;

public class DefaultPipe extends BaseCodec {
   public DefaultPipe() {
      super(new Codec(new BlockCipherEngine()));
   }
}
