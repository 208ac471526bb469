/*
 * Generates a keystream by repeatedly hashing a counter with two state blocks: counterBlock is the
 * seed state, which writeFrame and processLong mix input into and which is rehashed periodically,
 * while keystreamBlock chains each output block into the next. processBytes overwrites the
 * caller's array with keystream bytes and starts a fresh block on every call. Every public method
 * locks on the instance.
 */
package app.core;

public class CtrStreamCipher
implements StreamWriter
{
  /**
   * Static, so one interval is shared by all instances.
   */
  private static long reseedInterval = 10;

  private Digest3 cipher;
  private byte[] counterBlock;
  private long blockCounter;
  private byte[] keystreamBlock;
  private long counter;

  public CtrStreamCipher( Digest3 c )
  {
    this.cipher = c;
    this.counterBlock = new byte[c.getDigestSize()];
    this.blockCounter = 1;
    this.keystreamBlock = new byte[c.getDigestSize()];
    this.counter = 1;
  }

  private void emitCounterBlock()
  {
    processBlock( this.counterBlock );
    // Rehashes the seed as the digest of counterBlock followed by blockCounter.
    writeLongLE(this.blockCounter++);
    finish( this.counterBlock );
  }

  /**
   * Feeds l to the digest as 8 bytes, lowest first, so 1 becomes 01 00 00 00 00 00 00 00.
   */
  private void writeLongLE( long l )
  {
    for( int i = 0; i != 8; i++ )
    {
      cipher.update((byte)(l));
      l = l >>> 8;
    }
  }

  private void finish( byte[] src )
  {
    cipher.doFinal( src, 0 );
  }

  private void processBlock( byte[] src )
  {
    cipher.update( src, 0, src.length );
  }

  /**
   * Each new block is the digest of the counter, the previous keystream block and the seed. The
   * counter starts at 1, so the ninth call takes it to 10 and rehashes the seed, and so does every
   * tenth call after that.
   */
  private void nextKeystreamBlock()
  {
    writeLongLE(this.counter++);
    processBlock( this.keystreamBlock );
    processBlock( this.counterBlock );
    finish( this.keystreamBlock );
    if( this.counter % reseedInterval == 0 )
    {
      emitCounterBlock();
    }
  }

  @Override
  public void processBytes( byte[] src )
  {
    processBytes( src, 0, src.length );
  }

  @Override
  public void processBytes( byte[] src, int off, int len )
  {
    synchronized( this )
    {
      int to = off+len;
      int i = 0;
      // Always draws a new block first, so leftover bytes from an earlier call are never reused,
      // and even len 0 advances the counter.
      nextKeystreamBlock();
      for( int n = off; n != to; n++ )
      {
        // Each block supplies getDigestSize() bytes before the next one is drawn.
        if( i == this.keystreamBlock.length )
        {
          nextKeystreamBlock();
          i = 0;
        }
        src[n] = this.keystreamBlock[i++];
      }
    }
  }

  @Override
  public void writeFrame( byte[] src )
  {
    synchronized( this )
    {
      // Mixes the frame into the seed, so counterBlock becomes the digest of src followed by
      // counterBlock.
      processBlock( src );
      processBlock( this.counterBlock );
      finish( this.counterBlock );
    }
  }

  @Override
  public void processLong( long src )
  {
    synchronized( this )
    {
      writeLongLE( src );
      processBlock( this.counterBlock );
      finish( this.counterBlock );
    }
  }
}
