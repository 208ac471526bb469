/*
 * Builds the two directions of a cipher around the engine that each subclass supplies from
 * createEngine. Decryptors wrap that engine in a BufferedEngine with PaddingA and are initialised
 * for decryption with the options as given. encrypt wraps a fresh engine with PaddingB,
 * initialises it with the options bundled with the caller's random source, feeds one slice of the
 * input and returns the finished bytes.
 */
package app.core;

import java.security.SecureRandom;

public abstract class AbstractCipherFactory implements CipherFactory {

  @Override
  public StreamEngine createDecryptor( EncodingOptions options ) {
    StreamEngine result = new BufferedEngine( createEngine(), new PaddingA() );
    result.init( false, options );
    return result;
  }

  /**
   * Called once per createDecryptor or encrypt call, so each returned stream gets its own engine
   * and no engine state is shared between them.
   */
  public abstract CipherEngine createEngine();

  @Override
  public byte[] encrypt( SecureRandom random, EncodingOptions options, byte[] input ) throws CryptoException {
    StreamEngine engine = new BufferedEngine( createEngine(), new PaddingB() );
    engine.init( true, new RandomizedParams( options, random ) );
    engine.update( input, 16, 20 );
    return engine.finish();
  }

}
