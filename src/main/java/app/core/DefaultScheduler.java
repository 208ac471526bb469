package app.core;

/**
 * {@link BlockCipherSpi} over a {@link Codec} wrapping a new {@link Buffer2}.
 */

public class DefaultScheduler extends BlockCipherSpi {
  
  public DefaultScheduler() {

    super(new Codec(new Buffer2()), 0, 1, 64, 64);
  }
}
