/*
 * BaseWriter preset with a ProtoEncoder wrapped in an EncoderWrapper.
 */
package app.core;

public class ProtoHolder extends BaseWriter {
  public ProtoHolder() {
    super(new EncoderWrapper(new ProtoEncoder()));
  }
}
