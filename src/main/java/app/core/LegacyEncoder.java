/*
 * A deprecated Encoder subclass that passes both arguments to the parent, calls initialize after
 * the parent constructor finishes, and forwards each overridden method unchanged.
 */
package app.core;

/**
 * Legacy Encoder.
 */
@Deprecated
public class LegacyEncoder extends Encoder {
  public LegacyEncoder(ConnectionPoolManager configuration, AbstractStream characterEncoding) {
    super(configuration, characterEncoding);

    initialize();
  }

  @Override
  public void flushBuffer() {
    super.flushBuffer();
  }

  @Override
  public ConnectionManager getHeader() {
    return super.getHeader();
  }

  @Override
  public AbstractStream getOptions() {
    return super.getOptions();
  }
}
